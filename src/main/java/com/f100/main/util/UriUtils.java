package com.f100.main.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Query parameter edits on URIs.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** Appends key=value, keeping any earlier value of key. */
    public static Uri appendParam(Uri uri, String key, String value) {
        return UriEditor.appendQueryParameter(uri, key, value);
    }

    /** Sets key to value, replacing any earlier value. */
    public static Uri addParam(Uri uri, String key, String value) {
        return UriEditor.replaceQueryParameter(uri, key, value);
    }

    /**
     * Adds the entries of params (null values skipped) to url when url opens host, e.g.
     * {@code sslocal://open_single_chat?...}; any other url is returned as it is.
     */
    public static String appendUriWithMap(String url, String host, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(host) && !host.equals(uri.getHost())) {
            return url;
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    uri = UriEditor.replaceQueryParameter(uri, entry.getKey(), entry.getValue());
                }
            }
        }
        return uri.toString();
    }
}
