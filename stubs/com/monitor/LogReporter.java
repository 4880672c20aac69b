// Stand-in for the outside monitoring library's subscribe-form reporter: sends nothing.
package com.monitor;

import org.json.JSONObject;

public class LogReporter {

    public static void reportSubmitSuccess() {
    }

    public static void reportSubmitFailure() {
    }

    public static void reportServerError() {
    }

    public static void reportRequestError(JSONObject extra) {
    }
}
