package com.f100.main.util;

import android.net.Uri;

/**
 * Query parameter edits on a Uri; see {@link UriEditor}.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** Sets key to value, replacing any earlier value. */
    public static Uri addParam(Uri uri, String key, String value) {
        return UriEditor.replaceQueryParameter(uri, key, value);
    }
}
