// Stand-in for the outside monitoring library's error report: logs the message (nothing is
// uploaded).
package com.ss.android.util.monitor;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message, String tag) {
        Log.e(tag == null ? "ErrorReporter" : tag, String.valueOf(message));
    }
}
