/*
 * Reuses the image item's fields for the video: the cover goes into picUrl and the video size into
 * width and height, which getVideoCover, getmVideoWidth and getmVideoHeight read back. The parcel
 * form appends videoId, title and subtitle after the base fields. The Parcel constructor reads
 * them in that same order, so writeToParcel and that constructor must change together.
 */
package com.f100.main.homepage.viewpager;

import android.os.Parcel;

/**
 * A video of the banner: video id, cover picture, video size, and the title and subtitle shown
 * with it.
 */
public class DetailBannerVideoInfo extends BaseDetailBannerImageInfo {
    private final String videoId;
    private final String title;
    private final String subtitle;
    /** Whether the video was started on the page, and where playback stopped (seconds). */
    public boolean hasPlayed;
    /**
     * hasPlayed and progress are not written to the parcel, so an item rebuilt from a parcel
     * starts with false and 0.
     */
    public long progress;

    public DetailBannerVideoInfo(String videoId, String coverUrl, int videoWidth, int videoHeight,
                                 String title, String subtitle) {
        this("", -1, videoId, coverUrl, videoWidth, videoHeight, title, subtitle);
    }

    public DetailBannerVideoInfo(String typeName, int imageType, String videoId, String coverUrl,
                                 int videoWidth, int videoHeight, String title, String subtitle) {
        // A video gets no click address of its own: clickUrl is passed as null, so getClickUlr
        // returns null for items built here.
        super(typeName, imageType, coverUrl, videoWidth, videoHeight, null);
        this.videoId = videoId;
        this.title = title;
        this.subtitle = subtitle;
    }

    protected DetailBannerVideoInfo(Parcel in) {
        super(in);
        videoId = in.readString();
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before it reads
        // the video fields.
        super.writeToParcel(dest, flags);
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    @Override
    public int getBannerType() {
        return TYPE_VIDEO;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCover() {
        return picUrl;
    }

    public int getmVideoWidth() {
        return width;
    }

    public int getmVideoHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public static final Creator<DetailBannerVideoInfo> CREATOR = new Creator<DetailBannerVideoInfo>() {
        @Override
        public DetailBannerVideoInfo createFromParcel(Parcel in) {
            return new DetailBannerVideoInfo(in);
        }

        @Override
        public DetailBannerVideoInfo[] newArray(int size) {
            return new DetailBannerVideoInfo[size];
        }
    };
}
