// Stand-in for the host app's JS bridge: holds the web view and fragment it serves; no JS calls are
// handled here.
package com.ss.android.article.base.feature.app.jsbridge;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

public class JsObject {
    private Fragment fragment;
    private WebView webView;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
