package com.f100.main.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Color and dp helpers of the tag views.
 */
final class ViewColors {
    private ViewColors() {
    }

    /** Parses a color such as "#ff9629"; empty or malformed text gives fallback. */
    static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    static int dp(View view, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics()));
    }
}
