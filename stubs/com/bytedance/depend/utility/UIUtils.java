// Stand-in for the outside dependency utility library's UI helpers: dp/px conversions, screen size,
// status bar height, visibility, text and click-listener setters.
package com.bytedance.depend.utility;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class UIUtils {

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2Pixel(Context context, float dp) {
        return (int) (dip2Px(context, dp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.equals(textView.getText(), text)) {
            return;
        }
        textView.setText(text);
    }

    /** Sets (enable) or clears the click listener on each given view. */
    public static void setClickListener(boolean enable, View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(enable ? listener : null);
        view.setClickable(enable);
    }
}
