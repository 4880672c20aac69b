// Stand-in for the outside utility library's touch-area helper: widens a view's touchable area by
// the given pixels through a TouchDelegate on its parent.
package com.ss.android.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaUtils {
    private TouchAreaUtils() {
    }

    public static void expandTouchArea(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.left -= left;
            bounds.top -= top;
            bounds.right += right;
            bounds.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
