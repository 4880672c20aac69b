// Stand-in for the outside APM library's (obfuscated) event entry point: a() records a monitor
// event; this stand-in keeps nothing and sends nothing.
package com.bytedance.apm;

import org.json.JSONObject;

public class b {

    public static void a(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    }
}
