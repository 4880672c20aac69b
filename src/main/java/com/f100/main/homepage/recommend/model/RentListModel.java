/*
 * Gson fills the fields from the items, total and has_more keys. The getters hand back those
 * values unchanged, so items is null when the JSON lacks that key, and both item getters return
 * the same list.
 */
package com.f100.main.homepage.recommend.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.RentFeedItemModel;

import java.util.List;

/**
 * Page of rental house cards.
 */
public class RentListModel {
    @SerializedName("items")
    private List<RentFeedItemModel> items;

    @SerializedName("total")
    private int total;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<RentFeedItemModel> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** Same as getItems. */
    public List<RentFeedItemModel> getPrimaryItems() {
        return items;
    }
}
