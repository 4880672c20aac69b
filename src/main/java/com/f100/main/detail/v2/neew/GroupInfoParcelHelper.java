/*
 * Reads and writes GroupInfo fields in one fixed order: name, root type, size, a presence byte,
 * then the item list.
 */
package com.f100.main.detail.v2.neew;

import android.os.Parcel;

import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoParcelHelper {
    public static void readFromParcel(GroupInfo info, Parcel parcel) {
        // The read order must match writeToParcel exactly, since Parcel values are positional and
        // unlabelled.
        info.groupName = parcel.readString();
        info.rootGroupType = parcel.readString();
        info.groupSize = parcel.readInt();
        // A leading byte of 1 marks a present item list.
        boolean hasItems = parcel.readByte() == 1;
        if (hasItems) {
            List<BaseDetailBannerImageInfo> items;
            items = new ArrayList<BaseDetailBannerImageInfo>();
            // Elements are unmarshalled with the banner class's class loader.
            parcel.readList(items, BaseDetailBannerImageInfo.class.getClassLoader());
            info.groupItems = items;
        } else {
            info.groupItems = null;
        }
    }

    public static void writeToParcel(GroupInfo info, Parcel parcel, int flags) {
        parcel.writeString(info.groupName);
        parcel.writeString(info.rootGroupType);
        parcel.writeInt(info.groupSize);
        boolean hasItems = info.groupItems != null;
        // A null list writes only the byte 0, so the reader restores null rather than an empty
        // list.
        parcel.writeByte((byte) (hasItems ? 1 : 0));
        if (hasItems) {
            parcel.writeList(info.groupItems);
        }
    }
}
