package com.f100.main.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the extra_info JSON text sent with a request.
 */
public class ReportExtraBuilder {
    private final JSONObject json = new JSONObject();

    /** Adds key; a null value is left out. */
    public ReportExtraBuilder add(String key, String value) {
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    /** Adds key as a JSON object parsed from jsonText; empty or malformed text is left out. */
    public ReportExtraBuilder addJson(String key, String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return this;
        }
        try {
            json.put(key, new JSONObject(jsonText));
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String build() {
        return json.toString();
    }
}
