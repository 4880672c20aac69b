package com.f100.fugc.ugcbase.pager;

/**
 * Told the current page whenever the over-scroll state changes (state 0 once the pager is at
 * rest); see {@link com.f100.fugc.ugcbase.overscroll.OverScrollDecor}.
 */
public interface OnPageSelectedListener {

    void onPageSelected(RecyclerPagerHelper helper, int position, int state);
}
