/*
 * Serializes any object with one shared Gson; null gives an empty string.
 */
package com.f100.main.detail.helper;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();
    public static String toJson(Object object) {
        if (object == null)
            return "";
        return gson.toJson(object);
    }
}
