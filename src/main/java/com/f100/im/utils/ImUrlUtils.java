package com.f100.im.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * IM chat URLs. Chat URLs come from the server either complete ({@code sslocal://...}) or as a
 * bare host with query; the latter get the app scheme.
 */
public final class ImUrlUtils {
    private static final String SCHEME = "sslocal://";

    private ImUrlUtils() {
    }

    public static String buildOpenUrl(String chatOpenUrl) {
        if (TextUtils.isEmpty(chatOpenUrl)) {
            return chatOpenUrl;
        }
        if (!TextUtils.isEmpty(Uri.parse(chatOpenUrl).getScheme())) {
            return chatOpenUrl;
        }
        return SCHEME + (chatOpenUrl.startsWith("//") ? chatOpenUrl.substring(2) : chatOpenUrl);
    }
}
