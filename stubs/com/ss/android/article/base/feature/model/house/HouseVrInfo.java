// Stand-in for the outside house-feed library's data model (HouseVrInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * VR tour of a house: whether there is one, its cover picture and the page that plays it.
 */
public class HouseVrInfo implements Parcelable {

    @SerializedName("has_vr")
    public boolean hasVr;

    @SerializedName("vr_image")
    public HouseImage image;

    @SerializedName("open_url")
    public String openUrl;

    public HouseVrInfo() {
    }

    protected HouseVrInfo(Parcel in) {
        hasVr = in.readInt() != 0;
        image = in.readParcelable(HouseImage.class.getClassLoader());
        openUrl = in.readString();
    }

    /** A tour exists and can be opened. */
    public boolean isValid() {
        return hasVr && !TextUtils.isEmpty(openUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasVr ? 1 : 0);
        dest.writeParcelable(image, flags);
        dest.writeString(openUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HouseVrInfo> CREATOR = new Creator<HouseVrInfo>() {
        @Override
        public HouseVrInfo createFromParcel(Parcel in) {
            return new HouseVrInfo(in);
        }

        @Override
        public HouseVrInfo[] newArray(int size) {
            return new HouseVrInfo[size];
        }
    };
}
