// Stand-in for the outside UI library's dimension helper: converts dp to pixels.
package com.ss.android.uilib;

import android.content.Context;

public class DimenUtils {

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
