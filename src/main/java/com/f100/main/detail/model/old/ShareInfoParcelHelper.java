/*
 * Writes an ImShareInfo's fields to a Parcel and reads them back. Parcel values are positional, so
 * both methods must keep the same field order and types.
 */
package com.f100.main.detail.model.old;

import android.os.Parcel;

import com.f100.associate.AssociateInfo;

public class ShareInfoParcelHelper {
    public static void writeToParcel(ImShareInfo object, Parcel dest, int flags) {
        dest.writeString(object.cover_image);
        dest.writeString(object.description);
        dest.writeInt(object.is_video);
        dest.writeString(object.share_url);
        dest.writeString(object.title);
        dest.writeParcelable(object.associateInfo, flags);
    }

    /**
     * Passes AssociateInfo's class loader so that readParcelable can locate its CREATOR.
     */
    public static void readFromParcel(ImShareInfo object, Parcel in) {
        object.cover_image = in.readString();
        object.description = in.readString();
        object.is_video = in.readInt();
        object.share_url = in.readString();
        object.title = in.readString();
        object.associateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
    }
}
