/*
 * Holds the Gson-mapped display fields of one listing (titles, prices, description, a type code
 * and video info) and exposes them through the HouseItem interface, with a small price map nested
 * under "base_info_map". Most accessors return the stored field unchanged. The search and
 * impression IDs are always null, and the stats text is always empty. Tags and both image sources
 * come from inherited HouseDetailInfo state. getImageList and getImageUrl both read the grouped
 * new-house images before the flat house image list.
 */
package com.f100.main.detail.model.old;

import com.bytedance.common.utility.Lists;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.HouseVideoInfo;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.ArrayList;
import java.util.List;

public class HouseBaseInfo extends HouseDetailInfo implements HouseItem {

    /**
     * Kind codes 1 to 4; nothing in this class compares houseType against them, so an unknown code
     * passes through getHouseType unchanged.
     */
    public static int NEW_HOUSE = 1;
    public static int OLD_HOUSE = 2;
    public static int RENT_HOUSE = 3;
    public static int NEIGHBORHOOD = 4;

    public static class BaseInfoMap {
        private String pricing;
        @SerializedName("pricing_per_sqm")
        private String pricingPerSqm;

        public String getPricing() {
            return pricing;
        }

        public String getPricingPerSqm() {
            return pricingPerSqm;
        }

        public void setPricing(String pricing) {
            this.pricing = pricing;
        }

        public void setPricingPerSqm(String pricingPerSqm) {
            this.pricingPerSqm = pricingPerSqm;
        }
    }

    @SerializedName("base_info_map")
    private BaseInfoMap baseInfoMap;

    @SerializedName("display_description")
    private String displayDescription;

    @SerializedName("display_price")
    private String displayPrice;

    @SerializedName("display_price_per_sqm")
    private String displayPricePerSqm;

    @SerializedName("display_same_neighborhood_title")
    private String displaySameNeighborhoodTitle;

    @SerializedName("display_subtitle")
    private String displaySubTitle;

    @SerializedName("display_title")
    private String displayTitle;

    /**
     * Stays 0 when the "house_type" key is absent, and 0 matches none of the four kind codes
     * above.
     */
    @SerializedName("house_type")
    private int houseType;

    /**
     * Null when "house_video" is absent, which hasHouseVideo treats as having no video.
     */
    @SerializedName("house_video")
    private HouseVideoInfo houseVideoInfo;

    public BaseInfoMap getBaseInfoMap() {
        return baseInfoMap;
    }

    public String getDisplayDescription() {
        return this.displayDescription;
    }

    /**
     * Always an empty string, never null, so callers can use the result directly as text.
     */
    public String getDisplayStatsInfo() {
        return "";
    }

    /**
     * This model carries no search or impression ID, so this method and getImprId always return
     * null.
     */
    @Override
    public String getSearchId() {
        return null;
    }

    @Override
    public String getImprId() {
        return null;
    }

    /**
     * Fixed at 0 for every instance, whatever houseType holds.
     */
    public int viewType() {
        return 0;
    }

    @Override
    public String getDisplayPrice() {
        return this.displayPrice;
    }

    public String getDisplayPricePerSqm() {
        return this.displayPricePerSqm;
    }

    public String getDisplaySameNeighborhoodTitle() {
        return this.displaySameNeighborhoodTitle;
    }

    @Override
    public String getDisplaySubTitle() {
        return this.displaySubTitle;
    }

    @Override
    public String getDisplayTitle() {
        return this.displayTitle;
    }

    public int getHouseType() {
        return this.houseType;
    }

    /**
     * Returns the inherited tags list itself rather than a copy, so a caller that edits the list
     * changes this object.
     */
    @Override
    public List<Tag> getTagList() {
        return this.tags;
    }

    /**
     * Returns false when no house_video object was parsed; otherwise it returns that object's
     * hasVideo flag.
     */
    @Override
    public boolean hasHouseVideo() {
        if (this.houseVideoInfo != null) {
            return this.houseVideoInfo.hasVideo;
        }
        return false;
    }

    /**
     * Collects the URL of every image in every non-null new-house group and returns them if there
     * is at least one. Otherwise it builds a fresh list from the flat house images. Example:
     * groups [null, {a, b}] give [a, b]. If every group is empty and there are no flat images, the
     * result is null, not an empty list.
     */
    public List<String> getImageList() {
        List<String> mShareImageList = null;
        if (Lists.notEmpty(getNewHouseImage())) {
            mShareImageList = new ArrayList<String>();
            for (NewHouseImage image : getNewHouseImage()) {
                if (image != null && Lists.notEmpty(image.houseImageList)) {
                    for (HouseImage image2 : image.houseImageList) {
                        mShareImageList.add(image2.getUrl());
                    }
                }
            }
            // An empty list here means every group was null or had no images, so it falls through
            // to the flat list instead of returning an empty result.
            if (Lists.notEmpty(mShareImageList)) {
                return mShareImageList;
            }
        }
        if (Lists.notEmpty(getHouseImage())) {
            mShareImageList = new ArrayList<String>();
            for (HouseImage image : getHouseImage()) {
                mShareImageList.add(image.getUrl());
            }
            return mShareImageList;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        // Only the first group is inspected. If that group is null or empty, later groups are
        // skipped and the flat list is tried, unlike getImageList, which scans every group.
        if (Lists.notEmpty(getNewHouseImage())) {
            NewHouseImage image = getNewHouseImage().get(0);
            if (image != null && Lists.notEmpty(image.houseImageList)) {
                return image.houseImageList.get(0).getUrl();
            }
        }
        if (Lists.notEmpty(getHouseImage())) {
            return getHouseImage().get(0).getUrl();
        }
        // Returns an empty string, not null, when neither source yields an image.
        return "";
    }

    public void setBaseInfoMap(BaseInfoMap baseInfoMap) {
        this.baseInfoMap = baseInfoMap;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setDisplayPricePerSqm(String displayPricePerSqm) {
        this.displayPricePerSqm = displayPricePerSqm;
    }

    public void setDisplaySameNeighborhoodTitle(String displaySameNeighborhoodTitle) {
        this.displaySameNeighborhoodTitle = displaySameNeighborhoodTitle;
    }

    public void setDisplaySubTitle(String displaySubTitle) {
        this.displaySubTitle = displaySubTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
