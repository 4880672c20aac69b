/*
 * A LinearLayout that holds logging identifiers for one item: a group id, a position index, an
 * impression id, a search id and a log payload. Readers fetch these through the getters, and
 * subclasses or same-package code fill them in.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Desc: 埋点日志扩展的layout
 *
 */
public class NewHouseItemLogLayout extends LinearLayout {
    String groupId;
    public int index;
    private String imprId;
    private String searchId;
    private String logPb;

    public String getGroupId() {
        return groupId;
    }

    public String getImprId() {
        return imprId;
    }

    public int getIndex() {
        return index;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    /**
     * The constructor is protected, so only subclasses or same-package code create this layout.
     */
    protected NewHouseItemLogLayout(Context context) {
        super(context);
    }
}
