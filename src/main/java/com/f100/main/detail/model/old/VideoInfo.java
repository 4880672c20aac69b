/*
 * Holds a video module's title, subtitle and list of video items. Gson fills it, Android passes it
 * as a Parcelable, and VideoInfoParcelHelper defines its parcel format.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频模块信息
 */
public class VideoInfo implements Parcelable {

    @SerializedName("info_title")
    public String infoTitle;

    @SerializedName("info_sub_title")
    public String infoSubTitle;

    /**
     * May be null; the parcel format keeps a null list apart from an empty one.
     */
    @SerializedName("video_infos")
    public List<VideoItem> videoInfoList;

    /**
     * Reads the fields back in the order that VideoInfoParcelHelper wrote them.
     */
    protected VideoInfo(Parcel in) {
        VideoInfoParcelHelper.readFromParcel(this, in);
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels. It delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator() {
        public VideoInfo[] newArrayInternal(int size) {
            return new VideoInfo[size];
        }

        public VideoInfo createFromParcelInternal(Parcel parcel) {
            return new VideoInfo(parcel);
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
        VideoInfoParcelHelper.writeToParcel(this, dest, flags);
    }
}
