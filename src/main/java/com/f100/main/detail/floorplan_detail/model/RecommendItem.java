/*
 * Gson-mapped recommended floorplan entry with images, size, room count, sale status, price per
 * square meter and tracking ids. Besides plain getters and setters, it reports whether a VR view
 * exists and renders its log payload as text.
 */
package com.f100.main.detail.floorplan_detail.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;

import java.util.List;

public class RecommendItem {
    @SerializedName("images")
    private List<HouseImage> images;
    @SerializedName("search_id")
    private String searchId;
    @SerializedName("impr_id")
    private String imprId;
    /**
     * Kept as a raw JSON tree so that any shape sent by the server is preserved; getLogPb turns it
     * into text on demand.
     */
    @SerializedName("log_pb")
    private JsonElement logPb;
    @SerializedName("squaremeter")
    private String squaremeter;
    /**
     * Defaults to 0 when the key is absent from the JSON.
     */
    @SerializedName("room_count")
    private int roomCount;
    @SerializedName("sale_status")
    private SaleStatus saleStatus;
    @SerializedName("pricing_per_sqm")
    private String pricingPerSqm;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Public and without accessors; hasHouseVr is the only method here that reads it.
     */
    @SerializedName("vr_info")
    public HouseVrInfo houseVrInfo;

    /**
     * Returns true only when vr info is present and its hasVr flag is set; the null check runs
     * first, so a missing vr_info block gives false instead of a NullPointerException.
     */
    public boolean hasHouseVr(){
        return houseVrInfo != null && houseVrInfo.hasVr ? true : false;
    }

    public String getId(){
        return id;
    }

    public List<HouseImage> getImages(){
        return images;
    }

    public String getImprId(){
        return imprId;
    }

    /**
     * Returns the payload's JSON text, or the fixed text "be_null" when no log_pb was sent, so the
     * result is never null.
     */
    public String getLogPb(){
        return logPb != null ? logPb.toString() : "be_null";
    }

    public String getPricingPerSqm(){
        return pricingPerSqm;
    }

    public int getRoomCount(){
        return roomCount;
    }

    public SaleStatus getSaleStatus(){
        return saleStatus;
    }

    public String getSearchId(){
        return searchId;
    }

    public String getSquaremeter(){
        return squaremeter;
    }

    public String getTitle(){
        return title;
    }

    @Override
    public String toString(){
        return
                "RecommendItem{" +
                        "images = '" + images + '\'' +
                        ",squaremeter = '" + squaremeter + '\'' +
                        ",room_count = '" + roomCount + '\'' +
                        ",sale_status = '" + saleStatus + '\'' +
                        ",pricing_per_sqm = '" + pricingPerSqm + '\'' +
                        ",id = '" + id + '\'' +
                        ",title = '" + title + '\'' +
                        "}";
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

    /**
     * Passing null here makes getLogPb fall back to "be_null".
     */
    public void setLogPb(JsonElement logPb) {
        this.logPb = logPb;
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
