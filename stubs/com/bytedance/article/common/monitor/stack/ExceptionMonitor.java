// Stand-in for the outside monitoring SDK's exception reporter: logs the report and sends nothing.
package com.bytedance.article.common.monitor.stack;

import android.util.Log;

import java.util.Map;

public class ExceptionMonitor {
    private static final String TAG = "ExceptionMonitor";

    public static void ensureNotReachHere(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void ensureNotReachHere(String message, Map<String, String> extra) {
        Log.w(TAG, message + " " + extra);
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.w(TAG, String.valueOf(message), throwable);
    }
}
