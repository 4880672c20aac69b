package com.f100.main.detail.callback;

/**
 * Told when a card of a house or neighborhood list first shows on screen.
 */
public interface NeighborhoodClickListener {

    void onHouseShow(String itemId, int rank, String logPb, String searchId, String recommendReason);
}
