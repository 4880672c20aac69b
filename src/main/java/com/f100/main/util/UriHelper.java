package com.f100.main.util;

import android.net.Uri;

/**
 * Query parameter edits on a Uri; see {@link UriEditor}.
 */
public final class UriHelper {
    private UriHelper() {
    }

    public static Uri replaceQueryParameter(Uri uri, String key, String value) {
        return UriEditor.replaceQueryParameter(uri, key, value);
    }
}
