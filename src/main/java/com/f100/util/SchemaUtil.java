package com.f100.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds query parameters to schema strings. Empty schemas are returned as they are.
 */
public final class SchemaUtil {
    private SchemaUtil() {
    }

    /** Sets key to value, replacing any earlier value of key. */
    public static String addParam(String schema, String key, String value) {
        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(key)) {
            return schema;
        }
        Uri uri = Uri.parse(schema);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.appendQueryParameter(key, value == null ? "" : value).build().toString();
    }

    public static String appendParams(String schema, String key, String value) {
        return addParam(schema, key, value);
    }
}
