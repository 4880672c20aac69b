// Stand-in for the outside UI library's view helpers: dp conversion, screen metrics and the visibility
// setter hand on to com.bytedance.depend.utility.UIUtils; its null-safe text setter sets every text.
package com.ss.android.uilib;

import android.widget.TextView;

public class UIUtils extends com.bytedance.depend.utility.UIUtils {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
