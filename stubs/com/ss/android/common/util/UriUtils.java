// Stand-in for the outside URI helper.
package com.ss.android.common.util;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

public final class UriUtils {
    private UriUtils() {
    }

    /** Adds the map, as one JSON object, to url under the query parameter key. */
    public static String appendUriWithMap(String url, String key, Map<String, String> map) {
        if (url == null) {
            return null;
        }
        if (map == null || map.isEmpty()) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, new JSONObject(map).toString()).build()
                .toString();
    }
}
