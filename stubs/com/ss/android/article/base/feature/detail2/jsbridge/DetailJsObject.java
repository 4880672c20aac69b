// Stand-in for the host app's detail-page JS bridge: a JsObject bound to its page.
package com.ss.android.article.base.feature.detail2.jsbridge;

import android.content.Context;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.jsbridge.JsObject;

public class DetailJsObject extends JsObject {
    private final AppData appData;
    private final Context context;

    public DetailJsObject(AppData appData, Context context) {
        this.appData = appData;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
