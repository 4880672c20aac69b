/*
 * Describes one neighborhood listing parsed by Gson and exposes it through the HouseItem
 * interface, so it can be shown alongside other house items. Most members are plain accessors. The
 * derived ones are getLogPb, which turns the raw log_pb JSON back into text, and getImageUrl and
 * getImageList, which pull URLs out of the images list. Several HouseItem methods return fixed
 * values: empty stats text, view type 0, no tags and no video. The house type has no
 * SerializedName key and is supplied through setHouseType.
 */
package com.f100.main.detail.model.old;

import com.bytedance.depend.utility.CollectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodItemInfo implements HouseItem {

    @SerializedName("base_info_map") private BaseInfoMap baseInfoMap;
    @SerializedName("display_title") private String displayTitle;
    @SerializedName("images") private List<ImagesItem> images;
    @SerializedName("address") private String address;
    @SerializedName("gaode_lng") private String gaodeLng;
    @SerializedName("name") private String name;
    @SerializedName("gaode_lat") private String gaodeLat;
    @SerializedName("id") private String id;
    @SerializedName("display_price") private String displayPrice;
    @SerializedName("impr_id") private String imprId;
    @SerializedName("search_id") private String searchId;
    @SerializedName("display_subtitle") private String displaySubTitle;
    @SerializedName("display_description") private String displayDescription;
    @SerializedName("display_built_year") private String displayBuiltYear;
    @SerializedName("display_built_type") private String displayBuiltType;
    @SerializedName("display_price_per_sqm") private String displayPricePerSqm;

    /**
     * Kept as a raw JsonElement so that any JSON shape under log_pb survives parsing and can be
     * passed on as text.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;
    /**
     * Has no SerializedName. Callers supply it with setHouseType, and it holds the int default of
     * 0 until then.
     */
    private int mHouseType;

    public String getAddress() {
        return address;
    }

    public BaseInfoMap getBaseInfoMap() {
        return baseInfoMap;
    }

    public String getDisplayBuiltType() {
        return displayBuiltType;
    }

    public String getDisplayBuiltYear() {
        return displayBuiltYear;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    @Override
    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getDisplayPricePerSqm() {
        return displayPricePerSqm;
    }

    @Override
    public String getDisplaySubTitle() {
        return displaySubTitle;
    }

    @Override
    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getGaodeLat() {
        return gaodeLat;
    }

    public String getGaodeLng() {
        return gaodeLng;
    }

    public int getHouseType() {
        return mHouseType;
    }

    @Override
    public String getId() {
        return id;
    }

    public List<ImagesItem> getImages() {
        return images;
    }

    @Override
    public String getImprId() {
        return imprId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSearchId() {
        return searchId;
    }

    /**
     * Always returns an empty string, never null.
     */
    public String getDisplayStatsInfo() {
        return "";
    }

    /**
     * Serializes the stored JSON back to a string, so {"rank":3} comes back as that same text.
     * When log_pb was absent it returns the literal marker be_null instead of null.
     */
    @Override
    public String getLogPb() {
        if (logPb != null) {
            return logPb.toString();
        }
        return "be_null";
    }

    /**
     * Returns the first image's URL. It returns null when the list is empty or missing, or when
     * its first entry is null. Later images are never checked, even if the first entry is null.
     */
    @Override
    public String getImageUrl() {
        List<ImagesItem> images = getImages();
        if (CollectionUtils.isEmpty(images)) {
            return null;
        }
        ImagesItem item = images.get(0);
        return item != null ? item.getUrl() : null;
    }

    /**
     * Fixed view type 0 for every instance.
     */
    public int viewType() {
        return 0;
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<Tag> getTagList() {
        return null;
    }

    @Override
    public boolean hasHouseVideo() {
        return false;
    }

    /**
     * Maps each image to its URL in list order, so three images give three URLs. It returns null
     * rather than an empty list when CollectionUtils reports that the list is not valid.
     */
    public List<String> getImageList() {
        List<ImagesItem> images = getImages();
        if (CollectionUtils.isValid(images)) {
            List<String> urlList = new ArrayList<>();
            for (ImagesItem image : images) {
                urlList.add(image.getUrl());
            }
            return urlList;
        }

        return null;
    }

    /**
     * Prints only images, address, coordinates, name, base info and id; it leaves out the display
     * fields and log_pb.
     */
    @Override
    public String toString() {
        return "NeighborhoodItemInfo{" +
                "images = '" + images + '\'' +
                ",address = '" + address + '\'' +
                ",gaode_lng = '" + gaodeLng + '\'' +
                ",name = '" + name + '\'' +
                ",gaode_lat = '" + gaodeLat + '\'' +
                ",base_info_map = '" + baseInfoMap + '\'' +
                ",id = '" + id + '\'' +
                "}";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaseInfoMap(BaseInfoMap baseInfoMap) {
        this.baseInfoMap = baseInfoMap;
    }

    public void setDisplayBuiltYear(String displayBuiltYear) {
        this.displayBuiltYear = displayBuiltYear;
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

    public void setDisplaySubTitle(String displaySubTitle) {
        this.displaySubTitle = displaySubTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setGaodeLat(String gaodeLat) {
        this.gaodeLat = gaodeLat;
    }

    public void setGaodeLng(String gaodeLng) {
        this.gaodeLng = gaodeLng;
    }

    public void setHouseType(int houseType) {
        this.mHouseType = houseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImagesItem> images) {
        this.images = images;
    }

    public void setImprId(String imprId) {
        this.imprId = imprId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Nested base_info_map object that carries the price per square meter and the build year as
     * strings.
     */
    public static class BaseInfoMap {

        @SerializedName("pricing_per_sqm") private String pricingPerSqm;
        @SerializedName("built_year") private String builtYear;

        public String getBuiltYear() {
            return builtYear;
        }

        public String getPricingPerSqm() {
            return pricingPerSqm;
        }

        @Override
        public String toString() {
            // This text is embedded in the outer class's toString output under base_info_map.
            return "BaseInfoMap{" +
                    "pricing_per_sqm = '" + pricingPerSqm + '\'' +
                    ",built_year = '" + builtYear + '\'' +
                    "}";
        }

        public void setBuiltYear(String builtYear) {
            this.builtYear = builtYear;
        }

        public void setPricingPerSqm(String pricingPerSqm) {
            this.pricingPerSqm = pricingPerSqm;
        }
    }
}
