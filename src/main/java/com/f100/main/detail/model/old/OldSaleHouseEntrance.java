/*
 * Gson model of the sell-your-house entry: three display texts and the page a tap opens. Gson
 * leaves each field null when its key is missing, and nothing here supplies a default.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * "Sell your house" entry: texts and the page it opens.
 */
public class OldSaleHouseEntrance {
    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("open_url")
    private String openUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
