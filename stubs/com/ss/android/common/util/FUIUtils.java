// Stand-in for the outside UI library's null-safe view setters.
package com.ss.android.common.util;

import android.view.View;
import android.widget.TextView;

public final class FUIUtils {
    private FUIUtils() {
    }

    public static void setOnclickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
