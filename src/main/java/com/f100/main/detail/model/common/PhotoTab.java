/*
 * A tab in the photo album that holds a name, its own content entries and a list of nested
 * sub-tabs of the same type, so tabs can form a tree. Parceling goes through PhotoTabParcel, which
 * recurses into the sub-tabs.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoTab implements Parcelable {

    @SerializedName("tab_name")
    public String tabName;
    @SerializedName("tab_content")
    public List<PhotoTabContent> photoTabContents;

    @SerializedName("sub_tab")
    public List<PhotoTab> subTabs;

    /**
     * The public no-argument constructor lets code build tabs directly.
     */
    public PhotoTab() {
    }

    protected PhotoTab(Parcel in) {
        PhotoTabParcel.readFromParcel(this, in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PhotoTabParcel.writeToParcel(this, dest, flags);
    }

    public static final Creator<PhotoTab> CREATOR = new Creator<PhotoTab>() {
        @Override
        public PhotoTab createFromParcel(Parcel in) {
            return new PhotoTab(in);
        }

        @Override
        public PhotoTab[] newArray(int size) {
            return new PhotoTab[size];
        }
    };
}
