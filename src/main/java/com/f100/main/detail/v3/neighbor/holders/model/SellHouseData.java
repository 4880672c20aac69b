/*
 * Holds a title, subtitle and tag fixed at construction, plus a click listener set afterwards.
 * setClickListener returns void, so, unlike the chained setters of most data classes here, it
 * cannot be chained.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.detail.v3.arch.HouseDetailData;

public class SellHouseData extends HouseDetailData {
    private String title;
    private String subtitle;
    private String tag;
    private View.OnClickListener clickListener;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SellHouseData(String title, String subtitle, String tag) {
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
    }
}
