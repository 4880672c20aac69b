package com.f100.fugc.monitor;

import android.util.Log;

/**
 * Logs the show events of community content (tag "UgcMonitor").
 */
public final class UgcMonitor {
    private static final String TAG = "UgcMonitor";

    private UgcMonitor() {
    }

    /** reportExtra is the cell's own report data (any object; its text is logged). */
    public static void reportShow(String showEnterFrom, String originFrom, String elementType,
                                  String enterFrom, String fromGid, Object reportExtra, String rank,
                                  String monitorId) {
        Log.i(TAG, "show " + monitorId + " element_type=" + elementType + " enter_from=" + enterFrom
                + " show_enter_from=" + showEnterFrom + " origin_from=" + originFrom + " from_gid="
                + fromGid + " rank=" + rank + " extra=" + reportExtra);
    }
}
