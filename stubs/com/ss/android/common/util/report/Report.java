// Stand-in for the outside tracking library's event builder: collects named parameters and sends the
// event to AppLog, which records it (AppLog.getEvents) and logs it under the tag "Report".
package com.ss.android.common.util.report;

import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class Report {
    private final String event;
    private final JSONObject params = new JSONObject();

    private Report(String event) {
        this.event = event;
    }

    public static Report create(String event) {
        return new Report(event);
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getParams() {
        return params;
    }

    /** A null value is sent as "be_null", the tracking convention for a missing value. */
    public Report put(String key, Object value) {
        try {
            params.put(key, toJsonValue(value));
        } catch (JSONException ignored) {
        }
        return this;
    }

    /** Copies every entry of a JSONObject (or of anything whose text is a JSON object). */
    public Report putJson(Object json) {
        if (json == null) {
            return this;
        }
        JSONObject source;
        if (json instanceof JSONObject) {
            source = (JSONObject) json;
        } else {
            try {
                source = new JSONObject(json.toString());
            } catch (JSONException e) {
                return this;
            }
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.opt(key));
        }
        return this;
    }

    /** Copies every entry of a JSON object given as text; text that is not a JSON object adds nothing. */
    public Report putJsonStr(String json) {
        if (json == null || json.isEmpty()) {
            return this;
        }
        return putJson((Object) json);
    }

    public Report pageType(Object value) {
        return put("page_type", value);
    }

    public Report enterFrom(Object value) {
        return put("enter_from", value);
    }

    public Report elementFrom(Object value) {
        return put("element_from", value);
    }

    public Report elementType(Object value) {
        return put("element_type", value);
    }

    public Report originFrom(Object value) {
        return put("origin_from", value);
    }

    public Report originSearchId(Object value) {
        return put("origin_search_id", value);
    }

    public Report searchId(Object value) {
        return put("search_id", value);
    }

    public Report logPd(Object value) {
        return put("log_pb", value);
    }

    public Report groupId(Object value) {
        return put("group_id", value);
    }

    public Report rank(Object value) {
        return put("rank", value);
    }

    public Report cardType(Object value) {
        return put("card_type", value);
    }

    public Report clickType(Object value) {
        return put("click_type", value);
    }

    public Report clickPosition(Object value) {
        return put("click_position", value);
    }

    public Report eventTrackingId(Object value) {
        return put("event_tracking_id", value);
    }

    public Report associateInfo(Object value) {
        return put("associate_info", value);
    }

    public Report realtorId(Object value) {
        return put("realtor_id", value);
    }

    public Report realtorLogPb(Object value) {
        return put("realtor_logpb", value);
    }

    public Report imprId(Object value) {
        return put("impr_id", value);
    }

    public Report houseType(Object value) {
        return put("house_type", value);
    }

    public Report stayTime(Object value) {
        return put("stay_time", value);
    }

    public Report tabName(Object value) {
        return put("tab_name", value);
    }

    public Report enterType(Object value) {
        return put("enter_type", value);
    }

    public Report requestId(Object value) {
        return put("request_id", value);
    }

    public void send() {
        AppLog.onEventV3(event, params);
    }

    /** Adds the global origin_from and origin_search_id when the event does not carry them, then sends. */
    public void sendWithOriginParams() {
        if (!params.has("origin_from")) {
            originFrom(ReportGlobalData.getInstance().getOriginFrom());
        }
        if (!params.has("origin_search_id")) {
            originSearchId(ReportGlobalData.getInstance().getOriginSearchId());
        }
        send();
    }

    static Object toJsonValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "be_null";
        }
        if (value instanceof JSONObject || value instanceof org.json.JSONArray || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new org.json.JSONArray((Collection<?>) value);
        }
        return String.valueOf(value);
    }
}
