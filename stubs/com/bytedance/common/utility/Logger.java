// Stand-in for the outside common utility library's logger: writes to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
