/*
 * A timeline row for one new-house dynamic entry. setData shows its date as yyyy-MM-dd, a
 * shortened title and the full description, while the host can toggle the top line, expand the
 * text and set the inner padding.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.helper.TimeUtils;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

public class DynamicItem extends RelativeLayout {

    private LinearLayout dynamicContainer;
    private TextView dateView;
    private TextView titleView;
    private TextView contentView;
    private TextView topLineView;

    /**
     * INVISIBLE keeps the line's space, so rows stay aligned whether or not the line shows.
     */
    public void hideTopLine() {
        UIUtils.setViewVisibility(topLineView, INVISIBLE);
    }

    public void showTopLine() {
        UIUtils.setViewVisibility(topLineView, VISIBLE);
    }

    /**
     * Removes any max-lines limit so the whole description shows.
     */
    public void expandContent() {
        contentView.setMaxLines(Integer.MAX_VALUE);
    }

    public DynamicItem(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dynamic_item_layout, this);
        dynamicContainer = findViewById(R.id.dynamic_container);
        dateView = findViewById(R.id.dynamic_date);
        titleView = findViewById(R.id.dynamic_title);
        contentView = findViewById(R.id.dynamic_content);
        topLineView = findViewById(com.f100.housedetail.R.id.top_line);
    }

    /**
     * A null item leaves the previous contents in place, and an empty title leaves the title view
     * unchanged.
     */
    public void setData(NewHouseDetailInfo.ListItem listItem) {
        if (listItem == null) {
            return;
        }
        dateView.setText(TimeUtils.formatTime("yyyy-MM-dd", listItem.getCreatedTime()));

        String title = listItem.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than four characters keep the first three plus "...", so "ABCDE"
            // becomes "ABC..."; a four-character title is shown whole.
            if (title.length() > 4) {
                title = title.substring(0, 3) + "...";
            }
            titleView.setText(title);
        }
        UIUtils.setText(contentView, listItem.getDesc());
    }

    public DynamicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DynamicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        dynamicContainer.setPadding(left, top, right, bottom);
    }
}
