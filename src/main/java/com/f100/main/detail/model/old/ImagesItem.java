package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a list card.
 */
public class ImagesItem {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
