package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Layouts on sale in a neighborhood, grouped by room count, under a section title.
 */
public class HouseTypeWrapper {
    @SerializedName("title")
    private String title;

    @SerializedName("list")
    private List<HouseTypeModel> houseTypeList;

    public String getTitle() {
        return title;
    }

    public List<HouseTypeModel> getHouseTypeList() {
        return houseTypeList;
    }

    /** True when there is no layout to show. */
    public boolean isEmpty() {
        return houseTypeList == null || houseTypeList.isEmpty();
    }
}
