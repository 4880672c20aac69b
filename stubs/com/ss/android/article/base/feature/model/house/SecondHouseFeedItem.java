// Stand-in for the outside house-feed library's data model (SecondHouseFeedItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A second-hand house card: the common card fields plus price per square meter, original price,
 * title marks, label images and a picture label.
 */
public class SecondHouseFeedItem extends BaseHouseFeedItem implements HousePriceItem, HouseWithTitleTags {

    @SerializedName("display_price_per_sqm")
    private String displayPricePerSqm;

    @SerializedName("origin_price")
    private String originPrice;

    @SerializedName("title_tags")
    private List<TitleTag> titleTags;

    @SerializedName("tag_image")
    private List<ImageItemBean> tagImageList;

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
    public List<TitleTag> getTitleTags() {
        return titleTags;
    }

    public List<ImageItemBean> getTagImageList() {
        return tagImageList;
    }

    @Override
    public HouseImageTagBean getHouseImageTagBean() {
        return houseImageTagBean;
    }
}
