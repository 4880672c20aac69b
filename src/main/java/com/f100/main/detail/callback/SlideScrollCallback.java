package com.f100.main.detail.callback;

import android.view.View;

/**
 * Asked by a horizontally sliding section whether an item is on screen, and told when an item is
 * shown for the first time, with the item's report fields.
 */
public interface SlideScrollCallback {
    boolean isItemVisible(View view);

    void onItemShow(int position, String groupId, String logPb, String searchId, String imprId);
}
