/*
 * Reads and writes a PhotoAlbum's fields in one fixed order: a presence byte, then the tab list
 * when present, then the four AssociateInfo values.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;

import com.f100.associate.AssociateInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumParcel {
    public static void readFromParcel(PhotoAlbum model, Parcel in) {
        // A byte of 1 means a list follows; 0 restores null. Example: an empty tab list writes 1
        // and a zero-length list and reads back as an empty ArrayList, so null and empty stay
        // distinct.
        byte tmpTabList = in.readByte();
        if (tmpTabList == 1) {
            List<PhotoTab> tabListValue = new ArrayList<>();
            in.readList(tabListValue, PhotoTab.class.getClassLoader());
            model.tabList = tabListValue;
        } else {
            model.tabList = null;
        }
        // These four reads must keep the same order as the writes below, or each field receives
        // another field's value; a field added to PhotoAlbum needs the same slot in both methods.
        model.albumAssociateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
        model.imageAssociateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
        model.vrAssociateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
        model.videoAssociateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
    }

    public static void writeToParcel(PhotoAlbum model, Parcel out, int flag) {
        out.writeByte((byte) (model.tabList != null ? 1 : 0));
        if (model.tabList != null) {
            out.writeList(model.tabList);
        }
        out.writeParcelable(model.albumAssociateInfo, flag);
        out.writeParcelable(model.imageAssociateInfo, flag);
        out.writeParcelable(model.vrAssociateInfo, flag);
        out.writeParcelable(model.videoAssociateInfo, flag);
    }
}
