// Stand-in for the outside house-feed library's data model (RentFeedItemModel), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * A rental house card: the common card fields plus price per square meter, original price and a
 * picture label.
 */
public class RentFeedItemModel extends BaseHouseFeedItem implements HousePriceItem {

    @SerializedName("display_price_per_sqm")
    private String displayPricePerSqm;

    @SerializedName("origin_price")
    private String originPrice;

    @SerializedName("house_image_tag")
    private HouseImageTagBean houseImageTagBean;

    @Override
    public String getDisplayPricePerSqm() {
        return displayPricePerSqm;
    }

    @Override
    public String getOriginPrice() {
        return originPrice;
    }

    @Override
    public HouseImageTagBean getHouseImageTagBean() {
        return houseImageTagBean;
    }
}
