// Stand-in for the host framework's base Application: gives the running application to the code
// that asks for it statically.
package com.ss.android.common.app;

import android.app.Application;
import android.content.Context;

public class AbsApplication extends Application {
    private static AbsApplication sInst;

    public AbsApplication() {
        sInst = this;
    }

    public static AbsApplication getInst() {
        return sInst;
    }

    public static Context getAppContext() {
        return sInst;
    }

    /** The distribution channel; this build has one. */
    public String getChannel() {
        return "local";
    }
}
