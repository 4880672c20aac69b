// Stand-in for the outside monitoring library's error report: logs the message (nothing is
// uploaded).
package com.ss.android.util.log;

import android.util.Log;

public final class LogReporter {
    private LogReporter() {
    }

    public static void report(String message, String tag) {
        Log.e(tag == null ? "LogReporter" : tag, String.valueOf(message));
    }
}
