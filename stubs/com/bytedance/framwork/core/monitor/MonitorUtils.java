// Stand-in for the outside monitoring framework: the status calls send nothing.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public class MonitorUtils {

    public static void monitorStatusRate(String serviceName, int status, JSONObject extra) {
    }

    public static void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
    }
}
