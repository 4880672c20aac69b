// Stand-in for the outside house-feed library's data model (CoreInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house._new;

import com.f100.main.common.GaodeStaticMapImage;
import com.google.gson.annotations.SerializedName;

/**
 * Core facts of a new-house project: names, address, district, map coordinates (as text), the
 * static map picture and whether a panorama exists.
 */
public class CoreInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("alias_name")
    private String aliasName;

    @SerializedName("court_address")
    private String courtAddress;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("gaode_lat")
    private String gaodeLat;

    @SerializedName("gaode_lng")
    private String gaodeLng;

    @SerializedName("gaode_image")
    private GaodeStaticMapImage staticMapImage;

    @SerializedName("use_panorama")
    private boolean panorama;

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getCourtAddress() {
        return courtAddress;
    }

    public String getDistrictName() {
        return districtName;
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
}
