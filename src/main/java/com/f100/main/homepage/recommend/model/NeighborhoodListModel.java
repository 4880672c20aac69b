/*
 * Gson fills the fields from the items, search_id and has_more keys, and the constructor builds
 * the same page directly. The getters return the stored values unchanged, so items is null when
 * the key is absent.
 */
package com.f100.main.homepage.recommend.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page of neighborhood cards with the search id to pass when loading the next page.
 */
public class NeighborhoodListModel {
    @SerializedName("items")
    private List<Neighborhood> items;

    @SerializedName("search_id")
    private String searchId;

    @SerializedName("has_more")
    private boolean hasMore;

    public NeighborhoodListModel(List<Neighborhood> items, String searchId, boolean hasMore) {
        this.items = items;
        this.searchId = searchId;
        this.hasMore = hasMore;
    }

    public List<Neighborhood> getItems() {
        return items;
    }

    public String getSearchId() {
        return searchId;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
