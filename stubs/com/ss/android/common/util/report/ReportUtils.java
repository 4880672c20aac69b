// Stand-in for the outside tracking library's report helpers: events go to AppLog (recorded and
// logged under the tag "Report").
package com.ss.android.common.util.report;

import android.net.Uri;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

public final class ReportUtils {
    private ReportUtils() {
    }

    public static void onEventV3(String event, Map<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                try {
                    json.put(e.getKey(), Report.toJsonValue(e.getValue()));
                } catch (Exception ignored) {
                }
            }
        }
        AppLog.onEventV3(event, json);
    }

    /** The report parameters in URL-encoded form, ready to go into a URL query; "" when there are none. */
    public static String getReportParams(Object params) {
        if (params == null) {
            return "";
        }
        String text = params.toString();
        return text.isEmpty() ? "" : Uri.encode(text);
    }

    public static void reportClickShare(String elementType, String enterFrom, String elementFrom, String rank,
                                        String logPb) {
        Report.create("click_share")
                .elementType(elementType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(rank)
                .logPd(logPb)
                .sendWithOriginParams();
    }
}
