/*
 * Copies every PhotoTabContent field to and from a Parcel in one fixed sequence: five Parcelables,
 * one int and two strings.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;

import com.f100.main.detail.model.neighbor.PanoramaInfo;
import com.f100.main.detail.model.old.VideoItem;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;

public class PhotoTabContentParcel {
    public static void readFromParcel(PhotoTabContent model, Parcel in) {
        // Each read matches the write below in the same slot. Reordering one side without the
        // other assigns data to the wrong fields or fails on a type mismatch.
        model.image = in.readParcelable(HouseImage.class.getClassLoader());
        model.smallImage = in.readParcelable(HouseImage.class.getClassLoader());
        model.typeId = in.readInt();
        model.vrInfo = in.readParcelable(HouseVrInfo.class.getClassLoader());
        model.panoramaInfo = in.readParcelable(PanoramaInfo.class.getClassLoader());
        model.videoInfo = in.readParcelable(VideoItem.class.getClassLoader());
        model.panoramaUrl = in.readString();
        model.desc = in.readString();
    }

    public static void writeToParcel(PhotoTabContent model, Parcel out, int flag) {
        // Parcel writes null objects and null strings as null markers and reads them back as null,
        // so no presence bytes are needed here.
        out.writeParcelable(model.image, flag);
        out.writeParcelable(model.smallImage, flag);
        out.writeInt(model.typeId);
        out.writeParcelable(model.vrInfo, flag);
        out.writeParcelable(model.panoramaInfo, flag);
        out.writeParcelable(model.videoInfo, flag);
        out.writeString(model.panoramaUrl);
        out.writeString(model.desc);
    }
}
