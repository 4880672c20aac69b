// Stand-in for the outside framework's schema opener: hands the URL to the router (SmartRouter),
// which starts the mapped page or asks the system to view the URL.
package com.ss.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.router.SmartRouter;

public final class AppUtil {
    private AppUtil() {
    }

    public static void startAdsAppActivity(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            SmartRouter.buildRoute(context, url).open();
        } catch (RuntimeException e) {
            Log.w("AppUtil", "cannot open " + url, e);
        }
    }
}
