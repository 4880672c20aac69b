package com.f100.main.detail.callback;

import android.view.View;

/**
 * Told by a horizontal strip of cards which cards are on screen. The strip asks whether a card is
 * in the display area and reports each card once when it first is.
 */
public interface SlideScrollCallback {
    boolean isInDisplayArea(View view);

    void onItemShow(int position, String groupId, String searchId, String imprId, String logPb);
}
