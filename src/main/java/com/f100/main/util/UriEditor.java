package com.f100.main.util;

import android.net.Uri;

/**
 * Query parameter edits on a Uri. A null Uri gives null.
 */
public final class UriEditor {
    private UriEditor() {
    }

    /** Sets key to value, replacing every earlier value of key and keeping the other parameters. */
    public static Uri replaceQueryParameter(Uri uri, String key, String value) {
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                continue;
            }
            for (String v : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, v);
            }
        }
        return builder.appendQueryParameter(key, value).build();
    }

    public static Uri appendQueryParameter(Uri uri, String key, String value) {
        if (uri == null) {
            return null;
        }
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }
}
