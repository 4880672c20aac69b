/*
 * Gson model of one page of nearby neighborhoods: the cards, the server's total and its more flag.
 * Without their keys, total reads 0 and hasMore false.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page of nearby neighborhoods.
 */
public class NeighborhoodList {
    @SerializedName("items")
    private List<NeighborhoodItemInfo> items;

    @SerializedName("total")
    private int total;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<NeighborhoodItemInfo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
