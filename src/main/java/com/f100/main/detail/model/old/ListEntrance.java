package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * Entry to a ranking list the house appears in: name, icon and the list page.
 */
public class ListEntrance {
    @SerializedName("name")
    private String name;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("open_url")
    private String openUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
