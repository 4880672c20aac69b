/*
 * Parcels a PhotoTab as its name, then a presence byte and list for the contents, then a presence
 * byte and list for the sub-tabs.
 */
package com.f100.main.detail.model.common;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class PhotoTabParcel {

    public static void readFromParcel(PhotoTab model, Parcel in) {
        model.tabName = in.readString();
        byte tmpPhotoTabContents = in.readByte();
        if (tmpPhotoTabContents == 1) {
            List<PhotoTabContent> tabContentValue = new ArrayList<>();
            // The PhotoTabContent loader lets readList find that class's CREATOR for each element.
            in.readList(tabContentValue, PhotoTabContent.class.getClassLoader());
            model.photoTabContents = tabContentValue;
        } else {
            model.photoTabContents = null;
        }
        byte tmpSubTabs = in.readByte();
        if (tmpSubTabs == 1) {
            List<PhotoTab> subTabsValue = new ArrayList<>();
            // Each sub-tab is rebuilt through PhotoTab's CREATOR, which calls back into this
            // method, so nested tabs of any depth are read recursively.
            in.readList(subTabsValue, PhotoTab.class.getClassLoader());
            model.subTabs = subTabsValue;
        } else {
            model.subTabs = null;
        }
    }

    public static void writeToParcel(PhotoTab model, Parcel out, int flag) {
        out.writeString(model.tabName);
        // 1 marks a list that follows and 0 a null list. An empty list still writes 1, so it reads
        // back as empty rather than null.
        out.writeByte((byte) (model.photoTabContents != null ? 1 : 0));
        if (model.photoTabContents != null) {
            out.writeList(model.photoTabContents);
        }
        out.writeByte((byte) (model.subTabs != null ? 1 : 0));
        if (model.subTabs != null) {
            out.writeList(model.subTabs);
        }
    }
}
