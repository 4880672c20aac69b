// Stand-in for the host app's detail web chrome client: passes progress, console and custom-view
// events on to the WebViewCallback.
package com.ss.android.article.base.feature.detail.view;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.article.base.feature.detail2.WebViewCallback;

public class DetailWebChromeClient extends WebChromeClient {
    private final WebViewCallback callback;

    public DetailWebChromeClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (callback != null) {
            callback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return callback != null && callback.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (callback != null) {
            callback.onShowCustomView(view, customViewCallback);
        }
    }
}
