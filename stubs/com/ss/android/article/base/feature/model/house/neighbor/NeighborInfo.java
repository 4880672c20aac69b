// Stand-in for the outside house-feed library's data model (NeighborInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house.neighbor;

import com.f100.main.common.GaodeStaticMapImage;
import com.google.gson.annotations.SerializedName;

/**
 * Location facts of a neighborhood: name, district, area, address, map coordinates (as text),
 * the static map picture and the panorama.
 */
public class NeighborInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("address")
    private String address;

    @SerializedName("gaode_lat")
    private String gaodeLat;

    @SerializedName("gaode_lng")
    private String gaodeLng;

    @SerializedName("gaode_image")
    private GaodeStaticMapImage staticMapImage;

    @SerializedName("use_panorama")
    private boolean panorama;

    @SerializedName("baidu_panorama_url")
    private String panoramaUri;

    public String getName() {
        return name;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getGaodeLat() {
        return gaodeLat;
    }

    public String getGaodeLng() {
        return gaodeLng;
    }

    public GaodeStaticMapImage getStaticMapImage() {
        return staticMapImage;
    }

    public boolean isPanorama() {
        return panorama;
    }

    public String getPanoramaUri() {
        return panoramaUri;
    }
}
