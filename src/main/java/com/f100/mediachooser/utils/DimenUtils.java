/*
 * Converts dp to pixels with the context's display metrics; dip2Px gives the exact float and
 * dpToPx rounds it.
 */
package com.f100.mediachooser.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixel conversions.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    private static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Example: 1.5 dp at density 3.0 gives 4.5, which rounds to 5.
        return Math.round(dip2Px(context, dp));
    }
}
