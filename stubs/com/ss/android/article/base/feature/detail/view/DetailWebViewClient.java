// Stand-in for the host app's detail web view client; see BaseDetailWebViewClient.
package com.ss.android.article.base.feature.detail.view;

import com.ss.android.article.base.feature.detail2.WebViewCallback;

public class DetailWebViewClient extends BaseDetailWebViewClient {
    public DetailWebViewClient(WebViewCallback callback) {
        super(callback);
    }
}
