package com.f100.main.homepage.viewpager;

import com.ss.android.uilib.banner.BannerData;

/**
 * An item of a detail page banner. Banner types: 2 video, 4 picture, 8 floor plan, 16 VR,
 * 32 sample room, 64 panorama.
 */
public abstract class BaseDetailBannerInfo implements BannerData {
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PICTURE = 4;
    public static final int TYPE_FLOOR_PLAN = 8;
    public static final int TYPE_VR = 16;
    public static final int TYPE_PANORAMA = 64;

    protected String picUrl;

    protected BaseDetailBannerInfo(String picUrl) {
        this.picUrl = picUrl;
    }

    /** The picture shown for this item (for a video, its cover). */
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public abstract int getBannerType();
}
