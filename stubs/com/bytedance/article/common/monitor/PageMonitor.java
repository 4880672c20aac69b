// Stand-in for the outside monitoring SDK's page monitor: records nothing.
package com.bytedance.article.common.monitor;

import android.content.Context;

public class PageMonitor {
    private final String pageName;

    public PageMonitor(Context context, String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
