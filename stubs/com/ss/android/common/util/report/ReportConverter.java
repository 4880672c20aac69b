// Stand-in for the outside tracking library's log_pb helpers: log_pb is a JSON object in text form
// whose fields (search_id, impr_id ...) are read here.
package com.ss.android.common.util.report;

import org.json.JSONObject;

import java.util.Map;

public final class ReportConverter {
    private ReportConverter() {
    }

    /** The value of key in the log_pb JSON text, or "be_null" when log_pb is missing, not JSON or lacks it. */
    public static String getKeyFromLogPb(String logPb, String key) {
        if (logPb == null || logPb.isEmpty() || key == null) {
            return "be_null";
        }
        try {
            JSONObject json = new JSONObject(logPb);
            String value = json.optString(key, null);
            return value == null || value.isEmpty() ? "be_null" : value;
        } catch (Exception e) {
            return "be_null";
        }
    }

    public static String getSearchIdFromLogPb(String logPb) {
        return getKeyFromLogPb(logPb, "search_id");
    }

    /** Adds the page fields every event carries: enter_from, search_id and the global origin fields. */
    public static void addPageCommonInfo(Map<String, String> map, String enterFrom, String searchId) {
        if (map == null) {
            return;
        }
        map.put("enter_from", enterFrom == null ? "be_null" : enterFrom);
        map.put("search_id", searchId == null ? "be_null" : searchId);
        map.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
        map.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
    }
}
