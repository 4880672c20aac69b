// Stand-in for the host app's touch-area helper: gives the parent a TouchDelegate that grows the
// view's hit area by the given pixels on every side.
package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewTouchExpander {
    private final View view;
    private final View parent;

    private ViewTouchExpander(View view, View parent) {
        this.view = view;
        this.parent = parent;
    }

    public static ViewTouchExpander create(View view, View parent) {
        return new ViewTouchExpander(view, parent);
    }

    public static ViewTouchExpander of(View view, View parent) {
        return new ViewTouchExpander(view, parent);
    }

    public static ViewTouchExpander expand(View view) {
        return new ViewTouchExpander(view, view.getParent() instanceof View ? (View) view.getParent() : null);
    }

    public ViewTouchExpander setExpandSize(float px) {
        return expand(px);
    }

    public ViewTouchExpander expand(float px) {
        if (view == null || parent == null) {
            return this;
        }
        final int size = (int) px;
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-size, -size);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
        return this;
    }
}
