package com.f100.main.detail.event;

/**
 * Told when a list item is first shown, with the values its show event reports.
 */
public interface ItemEventListener {
    void onItemShow(String id, int position, String logPb, String searchId, String imprId);
}
