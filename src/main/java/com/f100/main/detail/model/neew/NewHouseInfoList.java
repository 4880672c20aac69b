/*
 * Gson fills the fields from items, total and has_more; a missing total reads as 0, a missing
 * has_more as false and missing items as null.
 */
package com.f100.main.detail.model.neew;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.NewHouseFeedItem;

import java.util.List;

/**
 * Page of new-house (court) cards.
 */
public class NewHouseInfoList {
    @SerializedName("items")
    private List<NewHouseFeedItem> items;

    @SerializedName("total")
    private int totalNumber;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<NewHouseFeedItem> getItems() {
        return items;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
