// Stand-in for the host app's text view helper: sets text on a view that may be null.
package com.ss.android.article.base.utils;

import android.widget.TextView;

public class TextViewUtils {
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }
}
