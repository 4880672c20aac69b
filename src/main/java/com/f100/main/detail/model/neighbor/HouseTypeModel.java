/*
 * Holds one house type summary for a neighborhood: how many listings there are, the room count,
 * area and price ranges kept as display strings, and a filter value. Gson fills the fields from
 * the annotated keys. The setters allow building one by hand, and toString prints every field.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

public class HouseTypeModel {
    /**
     * A primitive int, so when count or room_num is absent it reads as 0.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("area_range")
    private String areaRange;
    @SerializedName("price_range")
    private String priceRange;
    /**
     * Read from query_value, not from any room key, so renaming either the key or the field means
     * changing this annotation.
     */
    @SerializedName("query_value")
    private String roomNumFilter;

    public String getAreaRange() {
        return areaRange;
    }

    public int getCount() {
        return count;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public String getRoomNumFilter() {
        return roomNumFilter;
    }

    /**
     * Numbers are printed bare and strings quoted. With count 3, roomNum 2 and null ranges and
     * filter, it gives HouseTypeModel{count=3, roomNum=2, areaRange='null', priceRange='null',
     * roomNumFilter='null'}.
     */
    @Override
    public String toString() {
        return "HouseTypeModel{" +
                "count=" + count +
                ", roomNum=" + roomNum +
                ", areaRange='" + areaRange + '\'' +
                ", priceRange='" + priceRange + '\'' +
                ", roomNumFilter='" + roomNumFilter + '\'' +
                '}';
    }

    /**
     * The setters store values without checks, so a range string is kept just as it is given.
     */
    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setRoomNumFilter(String roomNumFilter) {
        this.roomNumFilter = roomNumFilter;
    }
}
