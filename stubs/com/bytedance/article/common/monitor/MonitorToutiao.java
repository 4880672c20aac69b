// Stand-in for the outside monitoring SDK: monitoring is off (FPS switch false) and the status
// calls send nothing.
package com.bytedance.article.common.monitor;

import org.json.JSONObject;

public class MonitorToutiao {

    public static boolean getFpsSwitchStatus() {
        return false;
    }

    public static void monitorStatusRate(String serviceName, int status, JSONObject extra) {
    }

    public static void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
    }
}
