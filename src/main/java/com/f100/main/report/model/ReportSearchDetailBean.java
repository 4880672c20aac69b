package com.f100.main.report.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The search a detail page was opened from: its search id and the result's rank.
 */
public class ReportSearchDetailBean implements Parcelable {
    public String mSearchId;
    public int rank;

    public ReportSearchDetailBean(String searchId, int rank) {
        this.mSearchId = searchId;
        this.rank = rank;
    }

    protected ReportSearchDetailBean(Parcel in) {
        mSearchId = in.readString();
        rank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSearchId);
        dest.writeInt(rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportSearchDetailBean> CREATOR = new Creator<ReportSearchDetailBean>() {
        @Override
        public ReportSearchDetailBean createFromParcel(Parcel in) {
            return new ReportSearchDetailBean(in);
        }

        @Override
        public ReportSearchDetailBean[] newArray(int size) {
            return new ReportSearchDetailBean[size];
        }
    };
}
