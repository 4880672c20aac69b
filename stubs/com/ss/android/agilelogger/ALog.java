// Stand-in for the host app's file logger: writes to android.util.Log.
package com.ss.android.agilelogger;

import android.util.Log;

public class ALog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void throwable(int priority, String tag, Throwable throwable) {
        Log.println(priority, String.valueOf(tag), Log.getStackTraceString(throwable));
    }
}
