/*
 * Holds one named group of banner images with a root group type. It is Parcelable, handing the
 * field order to GroupInfoParcelHelper, which both the Parcel constructor and writeToParcel call.
 */
package com.f100.main.detail.v2.neew;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo
        implements Parcelable {

    public List<BaseDetailBannerImageInfo> groupItems = new ArrayList<>();
    public String groupName;
    public String rootGroupType;
    /**
     * Written and read by the parcel helper, but getGroupSize ignores it and counts groupItems
     * instead.
     */
    public int groupSize;

    public List<BaseDetailBannerImageInfo> getGroupItems() {
        return groupItems;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRootGroupType() {
        return rootGroupType;
    }

    /**
     * Derived from the list, so a group with three items reports 3 whatever the groupSize field
     * holds.
     */
    public int getGroupSize() {
        return groupItems.size();
    }

    public void setGroupName(String name) {
        groupName = name;
    }

    public void setRootGroupType(String groupType) {
        rootGroupType = groupType;
    }

    protected GroupInfo(Parcel in) {
        GroupInfoParcelHelper.readFromParcel(this, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GroupInfoParcelHelper.writeToParcel(this, dest, flags);
    }

    public GroupInfo(String name, String type) {
        groupName = name;
        rootGroupType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
