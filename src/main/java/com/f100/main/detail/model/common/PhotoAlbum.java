/*
 * Photo album model filled by Gson from tab_list and four associate-info keys, and passed between
 * Android components as a Parcelable. Both directions of parceling are delegated to
 * PhotoAlbumParcel. The constructor, CREATOR and writeToParcel therefore all rely on that class
 * reading fields in exactly the order it writes them.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoAlbum implements Parcelable {

    @SerializedName("tab_list")
    public List<PhotoTab> tabList;
    @SerializedName("image_album_associate_info")
    public AssociateInfo albumAssociateInfo;
    @SerializedName("image_group_associate_info")
    public AssociateInfo imageAssociateInfo;
    @SerializedName("vr_image_associate_info")
    public AssociateInfo vrAssociateInfo;
    @SerializedName("video_image_associate_info")
    public AssociateInfo videoAssociateInfo;

    /**
     * Only CREATOR uses this constructor, to rebuild an album from a parcel.
     */
    protected PhotoAlbum(Parcel in) {
        PhotoAlbumParcel.readFromParcel(this, in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PhotoAlbumParcel.writeToParcel(this, dest, flags);
    }

    public static final Creator<PhotoAlbum> CREATOR = new Creator<PhotoAlbum>() {
        @Override
        public PhotoAlbum createFromParcel(Parcel in) {
            return new PhotoAlbum(in);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    };
}
