// Stand-in for the outside UI library's read-only star rating: a row of five star glyphs, the first
// round(rating) of them filled.
package com.ss.android.uilib.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addView(star);
        }
        setRating(0);
    }

    public void setRating(float rating) {
        int filled = Math.round(rating);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < filled ? Color.parseColor("#FF9629") : Color.parseColor("#E8E8E8"));
        }
    }
}
