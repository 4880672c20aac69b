/*
 * Only fixes the banner type as TYPE_FLOOR_PLAN. Every field, getter and the parcel format come
 * from BaseDetailBannerImageInfo.
 */
package com.f100.main.homepage.viewpager;

import android.os.Parcel;

/**
 * A floor plan picture of the banner.
 */
public class DetailBannerHuxingInfo extends BaseDetailBannerImageInfo {

    public DetailBannerHuxingInfo(String typeName, int imageType, String picUrl, int width, int height, String clickUrl) {
        super(typeName, imageType, picUrl, width, height, clickUrl);
    }

    protected DetailBannerHuxingInfo(Parcel in) {
        super(in);
    }

    @Override
    public int getBannerType() {
        return TYPE_FLOOR_PLAN;
    }

    /**
     * Rebuilds an instance through the Parcel constructor, which reads the fields back in the
     * order the inherited writeToParcel wrote them.
     */
    public static final Creator<DetailBannerHuxingInfo> CREATOR = new Creator<DetailBannerHuxingInfo>() {
        @Override
        public DetailBannerHuxingInfo createFromParcel(Parcel in) {
            return new DetailBannerHuxingInfo(in);
        }

        @Override
        public DetailBannerHuxingInfo[] newArray(int size) {
            return new DetailBannerHuxingInfo[size];
        }
    };
}
