/*
 * Holds one building's stats as Gson parses them from JSON keys such as building_age and
 * plot_ratio; every value except score stays a string.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

public class BuildingStats {

    @SerializedName("title")
    String title;

    @SerializedName("score")
    int score;

    @SerializedName("building_age")
    String buildingAge;

    @SerializedName("house_count")
    String houseCount;

    @SerializedName("property_fee")
    String propertyFee;

    @SerializedName("plot_ratio")
    String plotRatio;

}
