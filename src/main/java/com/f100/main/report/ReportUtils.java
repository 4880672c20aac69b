package com.f100.main.report;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report events and fields. Events are written to the log (tag "ReportUtils") as the event name
 * and its parameters in JSON.
 */
public final class ReportUtils {
    private static final String TAG = "ReportUtils";

    private ReportUtils() {
    }

    public static void reportClickShare(String pageType, String enterFrom, String elementFrom,
                                        String rank, String logPb) {
        JSONObject json = new JSONObject();
        try {
            json.put("page_type", pageType);
            json.put("enter_from", enterFrom);
            json.put("element_from", elementFrom);
            json.put("rank", rank);
            json.put("log_pb", logPb);
        } catch (JSONException ignored) {
        }
        Log.i(TAG, "click_share " + json);
    }

    /** The report_params object in a page-info JSON text, as text; "" when there is none. */
    public static String getReportParams(String pageInfo) {
        if (TextUtils.isEmpty(pageInfo)) {
            return "";
        }
        try {
            JSONObject params = new JSONObject(pageInfo).optJSONObject("report_params");
            return params == null ? "" : params.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
