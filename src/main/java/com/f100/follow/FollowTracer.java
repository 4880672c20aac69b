package com.f100.follow;

import android.app.Activity;

import com.ss.android.common.util.report.Report;

/**
 * Records a page's first follow once: the first {@link #isRecorded()} call sends a follow event
 * with the page's report params and answers false, later calls answer true.
 */
public class FollowTracer {
    private String enterFrom;
    private String originFrom;
    private String pageType;
    private boolean recorded;

    public static FollowTracer create(Activity activity) {
        return new FollowTracer();
    }

    public FollowTracer setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public FollowTracer setOriginFrom(String originFrom) {
        this.originFrom = originFrom;
        return this;
    }

    public FollowTracer setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public boolean isRecorded() {
        if (recorded) {
            return true;
        }
        recorded = true;
        Report.create("follow").pageType(pageType).enterFrom(enterFrom).originFrom(originFrom).send();
        return false;
    }
}
