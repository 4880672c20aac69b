/*
 * Reports TYPE_PICTURE as its banner type. Everything else, including the parcel layout, comes
 * from BaseDetailBannerImageInfo.
 */
package com.f100.main.homepage.viewpager;

import android.os.Parcel;

/**
 * A picture of the banner.
 */
public class DetailBannerPicInfo extends BaseDetailBannerImageInfo {

    public DetailBannerPicInfo(String typeName, int imageType, String picUrl, int width, int height, String clickUrl) {
        super(typeName, imageType, picUrl, width, height, clickUrl);
    }

    protected DetailBannerPicInfo(Parcel in) {
        super(in);
    }

    @Override
    public int getBannerType() {
        return TYPE_PICTURE;
    }

    /**
     * Lets Parcelable readers rebuild a picture item; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<DetailBannerPicInfo> CREATOR = new Creator<DetailBannerPicInfo>() {
        @Override
        public DetailBannerPicInfo createFromParcel(Parcel in) {
            return new DetailBannerPicInfo(in);
        }

        @Override
        public DetailBannerPicInfo[] newArray(int size) {
            return new DetailBannerPicInfo[size];
        }
    };
}
