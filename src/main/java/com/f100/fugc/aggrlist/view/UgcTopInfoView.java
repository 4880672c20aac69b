package com.f100.fugc.aggrlist.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The author line of a community cell: the realtor's name for a realtor's cell, nothing otherwise.
 */
public class UgcTopInfoView extends LinearLayout {
    private final TextView nameView;

    public UgcTopInfoView(Context context) {
        this(context, null);
    }

    public UgcTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.parseColor("#333333"));
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void bind(UgcTopInfoModel model) {
        nameView.setText(model != null && model.getRealtor() != null ? model.getRealtor().realtorName : "");
        setEnabled(model != null && model.isEnabled());
    }
}
