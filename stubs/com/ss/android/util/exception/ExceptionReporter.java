// Stand-in for the outside monitoring library's error report: logs the message (nothing is
// uploaded).
package com.ss.android.util.exception;

import android.util.Log;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(String message, String tag) {
        Log.e(tag == null ? "ExceptionReporter" : tag, String.valueOf(message));
    }
}
