// Stand-in for the host app's Flutter page links: builds the sslocal://flutter link of a Flutter route
// and its JSON params (no Flutter engine exists here; the link goes to the host).
package com.ss.android.flutter_api;

import android.net.Uri;

public class FlutterSchemaUtils {
    public static String getFlutterSchema(String route, String params) {
        Uri.Builder builder = Uri.parse("sslocal://flutter").buildUpon().appendQueryParameter("url", route);
        if (params != null) {
            builder.appendQueryParameter("params", params);
        }
        return builder.build().toString();
    }
}
