// Stand-in for the host app's web page host contract: the page hears the web view's events through it.
package com.ss.android.article.base.feature.detail2;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.jsbridge.JsObject;
import com.ss.android.newmedia.web.UrlHandler;

public interface WebViewCallback {
    UrlHandler createUrlHandler(String url);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onUrlChanged(WebView view, String url, boolean stayPage, boolean forward);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean shouldOverrideUrl(WebView view, String url);

    JsObject getJsObject();

    void onAfterLoad();
}
