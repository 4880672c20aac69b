/*
 * Gson model of a batch of sale records: the list of ListItem rows plus the server's has_more
 * flag. If the JSON omits list, the field stays null, so callers must check it before iterating.
 */
package com.f100.main.detail.model.neighbor;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class TotalSales {

    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("list")
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return
                "TotalSales{" +
                        "has_more = '" + hasMore + '\'' +
                        ",list = '" + list + '\'' +
                        "}";
    }
}
