/*
 * Parcelable holder pairing an Image with a room category string so it can be put in an Intent or
 * Bundle. The parcel constructor must read fields in the same order writeToParcel writes them,
 * image first and then roomCategory, or a restored object gets mismatched values.
 */
package com.f100.main.detail.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.image.Image;

public class GalleryImage implements Parcelable {
    public Image image;
    public String roomCategory; // 房型

    public GalleryImage(){}

    /**
     * Used only by CREATOR; the class loader of Image is needed to rebuild the nested Parcelable.
     */
    protected GalleryImage(Parcel in) {
        image = in.readParcelable(Image.class.getClassLoader());
        roomCategory = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.roomCategory);
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
