package com.f100.fugc.ugcbase.pager;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a list page by page.
 */
public final class PagerHelperFactory {
    private PagerHelperFactory() {
    }

    /** orientation: 1 horizontal, 0 vertical. */
    public static RecyclerPagerHelper create(RecyclerView recyclerView, int orientation) {
        return new RecyclerPagerHelper(recyclerView, orientation);
    }
}
