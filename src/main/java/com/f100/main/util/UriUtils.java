package com.f100.main.util;

import android.net.Uri;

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
}
