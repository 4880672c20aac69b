package com.f100.fugc.ugcbase.pager;

/**
 * Told how far the pager is pulled past its ends (px; negative past the end), with the over-scroll
 * state (see {@link com.f100.fugc.ugcbase.overscroll.OverScrollDecor}).
 */
public interface OnPageScrollListener {

    void onPageScroll(RecyclerPagerHelper helper, int state, float offset);
}
