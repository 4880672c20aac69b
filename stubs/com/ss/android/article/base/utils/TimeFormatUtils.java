// Stand-in for the host app's duration formatter: seconds as "mm:ss", or "h:mm:ss" from an hour up.
package com.ss.android.article.base.utils;

import java.util.Locale;

public class TimeFormatUtils {
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
