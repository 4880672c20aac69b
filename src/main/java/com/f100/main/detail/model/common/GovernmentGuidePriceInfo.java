package com.f100.main.detail.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * Official guide price shown in place of the market price: price text, its description and an
 * optional "more" link.
 */
public class GovernmentGuidePriceInfo {
    @SerializedName("price_text")
    private String priceText;

    @SerializedName("price_desc")
    private String priceDesc;

    @SerializedName("more_info_text")
    private String moreInfoText;

    @SerializedName("more_info_url")
    private String moreInfoUrl;

    public String getPriceText() {
        return priceText;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }
}
