/*
 * Carries a panorama position's longitude and latitude as strings, filled by Gson from gaode_lng
 * and gaode_lat, and passes them between Android components as a Parcelable. writeToParcel and
 * CREATOR both delegate to PanoramaInfoParcelHelper, which fixes the order of the two strings. The
 * reading side always builds a fresh instance before filling it.
 */
package com.f100.main.detail.model.neighbor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PanoramaInfo implements Parcelable {

    @SerializedName("gaode_lng")
    public String longitude;

    @SerializedName("gaode_lat")
    public String latitude;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PanoramaInfoParcelHelper.writeFields(this, dest, flags);
    }

    public static final Creator<PanoramaInfo> CREATOR = new Creator<PanoramaInfo>() {

        public PanoramaInfo createFromParcel(Parcel source) {
            PanoramaInfo target = new PanoramaInfo();
            PanoramaInfoParcelHelper.readFields(target, source);
            return target;
        }

        public PanoramaInfo[] newArray(int size) {
            return new PanoramaInfo[size];
        }
    };
}
