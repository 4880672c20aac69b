// Stand-in for the host app's link opener: opens the url through the router (a route with no page
// here goes to the host as an ACTION_VIEW Intent). false when nothing could be opened.
package com.ss.android.newmedia.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.router.SmartRouter;

public class AppUtil {
    public static boolean startAdsAppActivity(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            SmartRouter.buildRoute(context, url).open();
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
