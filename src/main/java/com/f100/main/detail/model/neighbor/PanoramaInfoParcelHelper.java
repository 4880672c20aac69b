/*
 * Reads and writes PanoramaInfo's two strings in one fixed order, longitude then latitude. The two
 * methods must keep matching orders, or the values swap.
 */
package com.f100.main.detail.model.neighbor;

import android.os.Parcel;

public class PanoramaInfoParcelHelper {

    public static void readFields(PanoramaInfo target, Parcel in) {
        target.longitude = in.readString();
        target.latitude = in.readString();
    }

    public static void writeFields(PanoramaInfo target, Parcel dest, int flags) {
        dest.writeString(target.longitude);
        dest.writeString(target.latitude);
    }
}
