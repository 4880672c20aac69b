package com.f100.main.homepage.recommend.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;

import java.util.List;

/**
 * Page of second-hand house cards (related houses, houses in the same neighborhood).
 */
public class HomepageSecondHandHouse {
    @SerializedName("items")
    private List<SecondHouseFeedItem> items;

    @SerializedName("total")
    private int total;

    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("log_pb")
    private JsonElement logPb;

    public List<SecondHouseFeedItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** Same as getItems. */
    public List<SecondHouseFeedItem> getPrimaryItems() {
        return items;
    }

    /** The page's log_pb as JSON text, or null when absent. */
    public String getLogPb() {
        return logPb != null && !logPb.isJsonNull() ? logPb.toString() : null;
    }
}
