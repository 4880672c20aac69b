// Stand-in for the host app's stay-page event: one visit of a page.
package com.ss.android.article.common.model;

public class StayPageEvent {
    private String groupId;
    private long duration;
    private String logPb;
    private String enterMethod;
    private String enterFrom;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLogPb() {
        return logPb;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public String getEnterMethod() {
        return enterMethod;
    }

    public void setEnterMethod(String enterMethod) {
        this.enterMethod = enterMethod;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }
}
