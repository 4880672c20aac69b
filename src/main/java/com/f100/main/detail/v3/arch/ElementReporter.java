/*
 * Sends one element_show event for the given element type, filling origin, entry, page type, group
 * id and log data from the values stored in the context's DataCenter, with element_from fixed to
 * be_null.
 */
package com.f100.main.detail.v3.arch;

import android.content.Context;

import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;

public class ElementReporter {

    static void reportElementShow(Context context, String elementType) {
        Report.create("element_show")
                .originFrom(DataCenter.of(context).getString("origin_from"))
                .enterFrom(DataCenter.of(context).getString("enter_from"))
                .pageType(DataCenter.of(context).getString("page_type"))
                .elementType(elementType)
                .elementFrom("be_null")
                .groupId(DataCenter.of(context).getString("group_id"))
                .logPd(DataCenter.of(context).getString("log_pb"))
                .send();
    }
}
