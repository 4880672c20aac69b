package com.f100.fugc.ugcbase.overscroll;

/**
 * Told the over-scroll offset (px; negative past the end) as it changes, with the current state.
 */
public interface OverScrollUpdateListener {

    void onOverScrollUpdate(OverScrollDecor decor, int state, float offset);
}
