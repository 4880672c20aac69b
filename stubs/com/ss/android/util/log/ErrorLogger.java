// Stand-in for the outside monitoring library's error report: logs the message (nothing is
// uploaded).
package com.ss.android.util.log;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void report(String message, String tag) {
        Log.e(tag == null ? "ErrorLogger" : tag, String.valueOf(message));
    }
}
