package com.f100.main.util;

import com.google.gson.Gson;

/**
 * JSON text of objects, through Gson.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
