/*
 * Pairs a tag string with a click listener. There are no constructor arguments, so both start
 * null, and their void setters cannot be chained.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.detail.v3.arch.HouseDetailData;

public class TagClickData extends HouseDetailData {
    private String tag;
    private View.OnClickListener clickListener;

    public String getTag() {
        return tag;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
