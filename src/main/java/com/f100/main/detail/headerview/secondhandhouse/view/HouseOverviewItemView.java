/*
 * Builds both text views in code instead of inflating a layout: a 16dp bold title above 14dp
 * content, stacked vertically. setData then only swaps their texts.
 */
package com.f100.main.detail.headerview.secondhandhouse.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.main.detail.model.old.HouseOverView;

/**
 * One entry of the house overview: a bold title above its text.
 */
public class HouseOverviewItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public HouseOverviewItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleView);
        addView(contentView);
    }

    public void setData(HouseOverView.HouseOverViewItem item) {
        // A null item keeps the texts from the previous bind; a null title or content shows as
        // empty.
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle() == null ? "" : item.getTitle());
        contentView.setText(item.getContent() == null ? "" : item.getContent());
    }
}
