// Stand-in for the outside report library's phone-form reporter: sends nothing.
package com.report;

import org.json.JSONObject;

public class LogReporter {

    public static void reportSuccess() {
    }

    public static void reportNetworkFailure() {
    }

    public static void reportHttpError() {
    }

    public static void reportApiError(JSONObject extra) {
    }

    public static void onSubmitSuccess() {
    }

    public static void onSubmitServerFailure() {
    }

    public static void onSubmitNetworkFailure() {
    }

    public static void onSubmitError(JSONObject extra) {
    }
}
