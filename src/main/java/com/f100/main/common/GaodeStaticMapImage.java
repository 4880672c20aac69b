package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

/**
 * A static map picture prepared by the server. The ratios convert a latitude or longitude offset
 * from the map center into a fraction of the picture's height or width.
 */
public class GaodeStaticMapImage {

    @SerializedName("url")
    private String url;

    @SerializedName("lat_ratio")
    private double latRatio;

    @SerializedName("lng_ratio")
    private double lngRatio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getLatRatio() {
        return latRatio;
    }

    public void setLatRatio(double latRatio) {
        this.latRatio = latRatio;
    }

    public double getLngRatio() {
        return lngRatio;
    }

    public void setLngRatio(double lngRatio) {
        this.lngRatio = lngRatio;
    }
}
