// Stand-in for the outside house-feed library's data model (HouseImage), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A house picture with its pixel size. Parcelable so galleries can receive it.
 */
public class HouseImage implements Parcelable {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public HouseImage() {
    }

    protected HouseImage(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HouseImage> CREATOR = new Creator<HouseImage>() {
        @Override
        public HouseImage createFromParcel(Parcel in) {
            return new HouseImage(in);
        }

        @Override
        public HouseImage[] newArray(int size) {
            return new HouseImage[size];
        }
    };
}
