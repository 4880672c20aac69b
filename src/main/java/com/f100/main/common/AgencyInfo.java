/*
 * Holds one brokerage choice that Gson fills from server JSON and that travels between pages as a
 * Parcelable. The checked flag is what AgencyInfoUtils sends as is_checked, 1 or 0.
 */
package com.f100.main.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A brokerage the user may pick to receive a lead form ("choose_agency_list"). checked says
 * whether it is currently chosen. Passed to the agency picker as a Parcelable.
 */
public class AgencyInfo implements Parcelable {

    @SerializedName("agency_id")
    private String agencyId;

    @SerializedName("agency_name")
    private String agencyName;

    @SerializedName("checked")
    private boolean checked;

    public AgencyInfo() {
    }

    /**
     * Reads id, name and checked in the order writeToParcel writes them; a different order would
     * swap the two strings. Any nonzero int counts as checked.
     */
    protected AgencyInfo(Parcel in) {
        agencyId = in.readString();
        agencyName = in.readString();
        checked = in.readInt() != 0;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agencyId);
        dest.writeString(agencyName);
        // The boolean is written as 1 or 0 because the parcel constructor reads it back with
        // readInt.
        dest.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild AgencyInfo objects and arrays from a parcel; createFromParcel
     * goes through the parcel constructor.
     */
    public static final Creator<AgencyInfo> CREATOR = new Creator<AgencyInfo>() {
        @Override
        public AgencyInfo createFromParcel(Parcel in) {
            return new AgencyInfo(in);
        }

        @Override
        public AgencyInfo[] newArray(int size) {
            return new AgencyInfo[size];
        }
    };
}
