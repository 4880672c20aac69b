package com.f100.fugc.monitor;

import com.ss.android.common.util.report.Report;

/**
 * Sends the show events of community content.
 */
public final class UgcMonitor {
    private UgcMonitor() {
    }

    /** reportExtra is the cell's own report data (group_id, log_pb); its entries are sent too. */
    public static void reportShow(String showEnterFrom, String originFrom, String elementType,
                                  String enterFrom, String fromGid, Object reportExtra, String rank,
                                  String monitorId) {
        Report.create("client_show").put("show_enter_from", showEnterFrom).originFrom(originFrom)
                .elementType(elementType).enterFrom(enterFrom).put("from_gid", fromGid).putJson(reportExtra)
                .rank(rank).eventTrackingId(monitorId).send();
    }
}
