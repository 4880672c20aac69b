// Stand-in for the outside common library's WebView helper.
package com.bytedance.common.util;

import android.webkit.WebView;

public class WebViewUtils {

    @SuppressWarnings("deprecation")
    public static float getScale(WebView webView) {
        return webView == null ? 1f : webView.getScale();
    }
}
