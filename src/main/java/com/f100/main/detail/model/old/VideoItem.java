/*
 * Describes one video: its id, cover image URL, cover dimensions and video dimensions. Gson parses
 * it, and it travels through Parcels by way of VideoItemParcelHelper.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 视频的item内容
 */
public class VideoItem implements Parcelable{

    @SerializedName("vid")
    public String vid;

    @SerializedName("cover_image_url")
    public String videoCover;

    /**
     * Width and height of the cover image, kept separate from the video's own v_width and v_height
     * below.
     */
    @SerializedName("image_width")
    public int imageWidth;

    @SerializedName("image_height")
    public int imageHeight;

    @SerializedName("v_width")
    public int videoWidth;

    @SerializedName("v_height")
    public int videoHeight;

    protected VideoItem(Parcel in) {
        VideoItemParcelHelper.readFromParcel(this, in);
    }

    /**
     * Parcel.readList in VideoInfoParcelHelper uses this to rebuild each item. It calls the
     * protected constructor, which reads the fields in the helper's write order.
     */
    public static final Creator<VideoItem> CREATOR = new Creator() {
        public VideoItem[] newArrayInternal(int size) {
            return new VideoItem[size];
        }

        public VideoItem createFromParcelInternal(Parcel parcel) {
            return new VideoItem(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return this.createFromParcelInternal(source);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayInternal(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        VideoItemParcelHelper.writeToParcel(this, dest, flags);
    }
}
