package com.f100.follow;

import android.app.Activity;
import android.util.Log;

/**
 * Records a page's first follow once: the first {@link #isRecorded()} call logs the follow with
 * the page's report params and answers false, later calls answer true.
 */
public class FollowTracer {
    private static final String TAG = "FollowTracer";

    private final String activityName;
    private String enterFrom;
    private String originFrom;
    private String pageType;
    private boolean recorded;

    private FollowTracer(Activity activity) {
        activityName = activity == null ? null : activity.getClass().getSimpleName();
    }

    public static FollowTracer create(Activity activity) {
        return new FollowTracer(activity);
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
        Log.i(TAG, "follow on " + activityName + " page_type=" + pageType + " enter_from=" + enterFrom
                + " origin_from=" + originFrom);
        return false;
    }
}
