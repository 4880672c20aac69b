package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * A ranking the house appears in, opening its list page.
 */
public class RankingItem {
    @SerializedName("open_url")
    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }
}
