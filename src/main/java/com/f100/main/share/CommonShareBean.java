/*
 * Holds share content that does not change after construction and moves it between components as a
 * Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them.
 * isVideo travels as an int written with writeInt.
 */
package com.f100.main.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share shows: cover image, title, description and the shared URL.
 */
public class CommonShareBean implements Parcelable {
    private final String coverImage;
    private final String title;
    private final String description;
    private final String shareUrl;
    private final boolean isVideo;

    /**
     * Stores each value as given, with no null checks, so any getter may return null.
     */
    public CommonShareBean(String coverImage, String title, String description, String shareUrl,
                           boolean isVideo) {
        this.coverImage = coverImage;
        this.title = title;
        this.description = description;
        this.shareUrl = shareUrl;
        this.isVideo = isVideo;
    }

    protected CommonShareBean(Parcel in) {
        coverImage = in.readString();
        title = in.readString();
        description = in.readString();
        shareUrl = in.readString();
        // Any non-zero int reads back as true, which matches the 1 or 0 that writeToParcel writes.
        isVideo = in.readInt() != 0;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImage);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shareUrl);
        dest.writeInt(isVideo ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel rebuilds a bean through the
     * protected Parcel constructor.
     */
    public static final Creator<CommonShareBean> CREATOR = new Creator<CommonShareBean>() {
        @Override
        public CommonShareBean createFromParcel(Parcel in) {
            return new CommonShareBean(in);
        }

        @Override
        public CommonShareBean[] newArray(int size) {
            return new CommonShareBean[size];
        }
    };
}
