package com.f100.fugc.ugcbase.overscroll;

/**
 * Told when the over-scroll state changes; see {@link OverScrollDecor} for the states.
 */
public interface OverScrollStateListener {

    void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState);
}
