/*
 * Carries what a comment section row needs: an int type, a group id, JSON report data and a click
 * listener. Each setter returns this so calls can be chained. Unset fields keep the Java defaults
 * of 0 or null.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.detail.v3.arch.HouseDetailData;

import org.json.JSONObject;

public class CommentContainerData extends HouseDetailData {
    private int type;
    private long groupId;
    /**
     * The given JSONObject reference is stored as it is, so later changes to that object show
     * through getReportData.
     */
    private JSONObject reportData;
    private View.OnClickListener clickListener;

    public JSONObject getReportData() {
        return reportData;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getType() {
        return type;
    }

    public long getGroupId() {
        return groupId;
    }

    public CommentContainerData setType(int type) {
        this.type = type;
        return this;
    }

    public CommentContainerData setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public CommentContainerData setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public CommentContainerData setReportData(JSONObject reportData) {
        this.reportData = reportData;
        return this;
    }

}
