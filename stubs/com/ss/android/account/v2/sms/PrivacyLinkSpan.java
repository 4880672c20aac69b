// Stand-in for the host app's privacy-policy link span: a click opens the url in the web page route.
package com.ss.android.account.v2.sms;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bytedance.router.SmartRouter;

public class PrivacyLinkSpan extends ClickableSpan {
    private final Context context;
    private final String title;
    private final String url;

    public PrivacyLinkSpan(Context context, String title, String url) {
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        SmartRouter.buildRoute(context, "//webview")
                .withParam("KEY_URL", url)
                .withParam("KEY_TITLE", title)
                .open();
    }
}
