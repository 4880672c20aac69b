// Stand-in for the outside monitoring library's virtual-number call reporter: sends nothing.
package com.monitor;

import org.json.JSONObject;

public class VirtualNumberMonitor {

    public static void reportSuccess() {
    }

    public static void reportFailure() {
    }

    public static void reportHttpError() {
    }

    public static void reportStatusError() {
    }

    public static void reportError(JSONObject extra) {
    }
}
