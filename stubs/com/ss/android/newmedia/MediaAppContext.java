// Stand-in for the host app's static application context holder.
package com.ss.android.newmedia;

import android.content.Context;

import com.ss.android.common.app.AbsApplication;

public class MediaAppContext {
    public static Context getAppContext() {
        return AbsApplication.getAppContext();
    }
}
