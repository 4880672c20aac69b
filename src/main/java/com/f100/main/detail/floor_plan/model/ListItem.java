/*
 * Gson model for one floor-plan entry. It carries the display fields, VR info, sale status and
 * tags, plus the search, impression and log ids that the adapter sends with each show event.
 * Values arrive by SerializedName key. Most fields also have setters, but tags and log_pb can only
 * be filled by deserialization.
 */
package com.f100.main.detail.floor_plan.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.List;

public class ListItem {


    @SerializedName("display_price")
    private String displayPrice;

    @SerializedName("facing_direction")
    private String facingDirection;

    @SerializedName("vr_info")
    private HouseVrInfo houseVrInfo;

    /**
     * Kept as text. FloorPlanViewHolder parses it to a long on click, so a non-numeric id produces
     * no click event.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("images")
    private List<HouseImage> images;

    @SerializedName("pricing")
    private String pricing;

    @SerializedName("pricing_per_sqm")
    private String pricingPerSqm;

    /**
     * Primitive, so it reads 0 when the key is absent.
     */
    @SerializedName("room_count")
    private int roomCount;

    @SerializedName("squaremeter")
    private String squaremeter;

    @SerializedName("search_id")
    private String searchId;

    @SerializedName("impr_id")
    private String imprId;

    @SerializedName("sale_status")
    private SaleStatus saleStatus;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("title")
    private String title;

    /**
     * Raw JSON tree with no setter, read back as text through getLogPb.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getFacingDirection() {
        return facingDirection;
    }

    public HouseVrInfo getHouseVrInfo() {
        return houseVrInfo;
    }

    public String getId() {
        return id;
    }

    public List<HouseImage> getImages() {
        return images;
    }

    public String getImprId() {
        return imprId;
    }

    public String getPricing() {
        return pricing;
    }

    public String getPricingPerSqm() {
        return pricingPerSqm;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public SaleStatus getSaleStatus() {
        return saleStatus;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSquaremeter() {
        return squaremeter;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Serializes log_pb back to JSON text, or returns "be_null" when it was absent. This matches
     * the fallback the adapter uses for the other log fields.
     */
    public String getLogPb() {
        if (logPb != null) return logPb.toString();
        return "be_null";
    }

    /**
     * True only when VR info is present and its hasVr flag is set. A missing vr_info counts as no
     * VR and turns the row's VR icon off.
     */
    public boolean hasHouseVr(){
        return houseVrInfo != null && houseVrInfo.hasVr;
    }

    @Override
    public String toString() {
        return "SalesListItem{" +
                "images = '" + images + '\'' +
                ",squaremeter = '" + squaremeter + '\'' +
                ",sale_status = '" + saleStatus + '\'' +
                ",pricing_per_sqm = '" + pricingPerSqm + '\'' +
                ",id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setFacingDirection(String facingDirection) {
        this.facingDirection = facingDirection;
    }

    public void setHouseVrInfo(HouseVrInfo houseVrInfo) {
        this.houseVrInfo = houseVrInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<HouseImage> images) {
        this.images = images;
    }

    public void setImprId(String imprId) {
        this.imprId = imprId;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public void setPricingPerSqm(String pricingPerSqm) {
        this.pricingPerSqm = pricingPerSqm;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setSaleStatus(SaleStatus saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSquaremeter(String squaremeter) {
        this.squaremeter = squaremeter;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
