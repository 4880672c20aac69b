package com.f100.base.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON parameter string; empty or malformed input gives null.
 */
public final class JsonParamParser {
    private JsonParamParser() {
    }

    public static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
