/*
 * Creates the touch decor that gives a RecyclerView elastic ends.
 */
package com.f100.fugc.ugcbase.overscroll;

import android.support.v7.widget.RecyclerView;

/**
 * Adds elastic over-scroll to lists.
 */
public final class OverScrollHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollHelper() {
    }

    /**
     * Any orientation other than ORIENTATION_HORIZONTAL gives vertical over-scroll.
     */
    public static OverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new OverScrollDecor(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }
}
