/*
 * Encodes a VideoInfo into a Parcel and back. The layout is two strings, then a presence byte,
 * then the list of VideoItems only if the list exists.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;

import java.util.ArrayList;

public class VideoInfoParcelHelper {
    public static void writeToParcel(VideoInfo object, Parcel dest, int flags) {
        dest.writeString(object.infoTitle);
        dest.writeString(object.infoSubTitle);
        // The presence flag of 1 or 0 lets a null list come back as null, while an empty list
        // comes back as an empty ArrayList.
        dest.writeByte((byte) (object.videoInfoList != null ? 1 : 0));
        if (object.videoInfoList != null) {
            dest.writeList(object.videoInfoList);
        }
    }

    public static void readFromParcel(VideoInfo object, Parcel in) {
        object.infoTitle = in.readString();
        object.infoSubTitle = in.readString();
        byte tmpVideoInfoList = in.readByte();
        if (tmpVideoInfoList == 1) {
            ArrayList<VideoItem> videoInfoList = new ArrayList<VideoItem>();
            in.readList(videoInfoList, VideoItem.class.getClassLoader());
            object.videoInfoList = videoInfoList;
        } else {
            object.videoInfoList = null;
        }
    }
}
