package com.f100.report.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for report parameters.
 */
public final class ReportUtil {
    private ReportUtil() {
    }

    /**
     * Puts logPb under "log_pb": as a JSON object when its text is one (a String, a Gson
     * JsonElement, a JSONObject), otherwise as text. Null leaves params unchanged.
     */
    public static void appendLogPb(JSONObject params, Object logPb) {
        if (params == null || logPb == null) {
            return;
        }
        String text = logPb.toString();
        try {
            try {
                params.put("log_pb", new JSONObject(text));
            } catch (JSONException notAnObject) {
                params.put("log_pb", text);
            }
        } catch (JSONException ignored) {
        }
    }
}
