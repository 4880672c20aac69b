/*
 * Differs from the other image items only by returning TYPE_VR. The cover, size, album tab and
 * tour address are stored and parceled by BaseDetailBannerImageInfo.
 */
package com.f100.main.homepage.viewpager;

import android.os.Parcel;

/**
 * A VR tour of the banner: its cover picture; a tap opens the tour at getClickUlr().
 */
public class DetailBannerVRInfo extends BaseDetailBannerImageInfo {

    public DetailBannerVRInfo(String typeName, int imageType, String picUrl, int width, int height, String clickUrl) {
        super(typeName, imageType, picUrl, width, height, clickUrl);
    }

    protected DetailBannerVRInfo(Parcel in) {
        super(in);
    }

    @Override
    public int getBannerType() {
        return TYPE_VR;
    }

    /**
     * Restores a VR item through the Parcel constructor, which reads the base fields back in the
     * order they were written.
     */
    public static final Creator<DetailBannerVRInfo> CREATOR = new Creator<DetailBannerVRInfo>() {
        @Override
        public DetailBannerVRInfo createFromParcel(Parcel in) {
            return new DetailBannerVRInfo(in);
        }

        @Override
        public DetailBannerVRInfo[] newArray(int size) {
            return new DetailBannerVRInfo[size];
        }
    };
}
