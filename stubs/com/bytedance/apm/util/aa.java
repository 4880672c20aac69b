// Stand-in for the outside APM library's (obfuscated) URL helper: a() appends the parameters to the
// URL's query.
package com.bytedance.apm.util;

import android.net.Uri;

import java.util.Map;

public class aa {

    public static String a(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
