/*
 * Wraps a list of neighborhood item data given at construction; there is no setter, and the list
 * reference is shared with the caller.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import com.f100.main.detail.v3.arch.HouseDetailData;

import java.util.List;

public class NeighborhoodItemListData extends HouseDetailData {
    private List<NeighborhoodItemData> items;

    public List<NeighborhoodItemData> getItems() {
        return items;
    }

    public NeighborhoodItemListData(List<NeighborhoodItemData> items) {
        this.items = items;
    }
}
