/*
 * One album entry as read from JSON: a full and a small HouseImage, an integer type id, optional
 * VR, panorama and video details, a panorama URL string and a description. It is Parcelable so it
 * can travel inside PhotoTab lists. PhotoTabContentParcel does the field-by-field work, which
 * keeps the read order and the write order in one class.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.main.detail.model.neighbor.PanoramaInfo;
import com.f100.main.detail.model.old.VideoItem;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;

public class PhotoTabContent implements Parcelable {

    @SerializedName("image")
    public HouseImage image;
    @SerializedName("small_image")
    public HouseImage smallImage;
    /**
     * Kept as a raw int; nothing in this class interprets it.
     */
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("vr_info")
    public HouseVrInfo vrInfo;
    @SerializedName("panorama_info")
    public PanoramaInfo panoramaInfo;
    @SerializedName("video_info")
    public VideoItem videoInfo;
    @SerializedName("baidu_panorama_url")
    public String panoramaUrl;
    @SerializedName("desc")
    public String desc;

    public PhotoTabContent() {
    }

    /**
     * Used by CREATOR, including when PhotoTabParcel reads a content list with this class's
     * loader.
     */
    protected PhotoTabContent(Parcel in) {
        PhotoTabContentParcel.readFromParcel(this, in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PhotoTabContentParcel.writeToParcel(this, dest, flags);
    }

    public static final Creator<PhotoTabContent> CREATOR = new Creator<PhotoTabContent>() {
        @Override
        public PhotoTabContent createFromParcel(Parcel in) {
            return new PhotoTabContent(in);
        }

        @Override
        public PhotoTabContent[] newArray(int size) {
            return new PhotoTabContent[size];
        }
    };
}
