// Stand-in for the outside APM service's ensure reporter: logs the report and sends nothing.
package com.bytedance.services.apm.api;

import android.util.Log;

public class EnsureManager {

    public static void ensureNotReachHere(Throwable throwable, String message) {
        Log.w("EnsureManager", String.valueOf(message), throwable);
    }
}
