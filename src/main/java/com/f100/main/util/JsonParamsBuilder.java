package com.f100.main.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds values to a JSON object given as text; text that is empty or not a JSON object starts an
 * empty object.
 */
public class JsonParamsBuilder {
    private JSONObject json;

    public JsonParamsBuilder(String jsonText) {
        json = new JSONObject();
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                json = new JSONObject(jsonText);
            } catch (JSONException ignored) {
            }
        }
    }

    /** Puts key; a null value removes it. */
    public JsonParamsBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String build() {
        return json.toString();
    }
}
