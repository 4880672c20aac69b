/*
 * Rebuilds a schema URI with one key set to one value. Every parameter with another name is kept,
 * and the key's old values are dropped.
 */
package com.f100.schema;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Adds query parameters to schemas. Parameters set here replace earlier values of the same key;
 * null values are skipped.
 */
public final class SchemaUtil {
    private SchemaUtil() {
    }

    public static String appendParam(String schema, String key, String value) {
        // An empty or null schema comes back unchanged, but a null schema in appendParams is
        // parsed as an empty URI.
        if (TextUtils.isEmpty(schema)) {
            return schema;
        }
        return put(Uri.parse(schema), key, value).toString();
    }

    public static Uri appendParams(String schema, Map<String, String> params) {
        Uri uri = Uri.parse(schema == null ? "" : schema);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uri = put(uri, entry.getKey(), entry.getValue());
            }
        }
        return uri;
    }

    public static Uri appendQueryParams(String schema, Map<String, String> params) {
        return appendParams(schema, params);
    }

    public static Uri buildSchema(String schema, Map<String, String> params) {
        return appendParams(schema, params);
    }

    private static Uri put(Uri uri, String key, String value) {
        // An empty key or a null value leaves the URI as it is.
        if (TextUtils.isEmpty(key) || value == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build();
    }
}
