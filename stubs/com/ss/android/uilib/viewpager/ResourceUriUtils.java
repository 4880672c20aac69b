// Stand-in for the outside UI library's resource URI helper: builds "res://<package>/<id>".
package com.ss.android.uilib.viewpager;

import android.content.Context;

public class ResourceUriUtils {

    public static String getResourceUri(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }
}
