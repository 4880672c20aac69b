// Stand-in for the host app's React Native plugin interface.
package com.ss.android.article.common.module;

import android.content.Context;

public interface IRNDepend {
    void preload(Context context, String url);

    void cleanRNCache(String pageKey, boolean force);
}
