/*
 * Adds nothing to BaseDetailBannerImageInfo except the TYPE_PANORAMA banner type. The cover is
 * held as picUrl and the panorama address as the base clickUrl.
 */
package com.f100.main.homepage.viewpager;

import android.os.Parcel;

/**
 * A street panorama of the banner: its cover picture and the panorama URL.
 */
public class DetailBannerPanoramaInfo extends BaseDetailBannerImageInfo {

    public DetailBannerPanoramaInfo(String typeName, int imageType, String picUrl, int width, int height, String clickUrl) {
        super(typeName, imageType, picUrl, width, height, clickUrl);
    }

    protected DetailBannerPanoramaInfo(Parcel in) {
        super(in);
    }

    @Override
    public int getBannerType() {
        return TYPE_PANORAMA;
    }

    /**
     * Unparcels through the Parcel constructor, so the field order stays the one the base
     * writeToParcel uses.
     */
    public static final Creator<DetailBannerPanoramaInfo> CREATOR = new Creator<DetailBannerPanoramaInfo>() {
        @Override
        public DetailBannerPanoramaInfo createFromParcel(Parcel in) {
            return new DetailBannerPanoramaInfo(in);
        }

        @Override
        public DetailBannerPanoramaInfo[] newArray(int size) {
            return new DetailBannerPanoramaInfo[size];
        }
    };
}
