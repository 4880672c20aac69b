/*
 * Writes a VideoItem's two strings and four ints to a Parcel and reads them back in the same
 * order. Reordering a line on either side shifts every field after it.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;

public class VideoItemParcelHelper {
    public static void writeToParcel(VideoItem object, Parcel dest, int flags) {
        dest.writeString(object.vid);
        dest.writeString(object.videoCover);
        dest.writeInt(object.imageWidth);
        dest.writeInt(object.imageHeight);
        dest.writeInt(object.videoWidth);
        dest.writeInt(object.videoHeight);
    }

    public static void readFromParcel(VideoItem object, Parcel in) {
        object.vid = in.readString();
        object.videoCover = in.readString();
        object.imageWidth = in.readInt();
        object.imageHeight = in.readInt();
        object.videoWidth = in.readInt();
        object.videoHeight = in.readInt();
    }
}
