/*
 * Carries the search context of a detail page through a Parcel. The Parcel constructor must read
 * the seven fields in the order writeToParcel writes them: four strings, then offset, limit and
 * rank. A new field has to go in at the same position in both methods.
 */
package com.f100.main.report.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The search a detail page was opened from: search id, the query as entered and as searched, the
 * query type, the result page (offset, limit) and the result's rank.
 */
public class ReportSearchDetailBean implements Parcelable {
    public String mSearchId;
    public String mEnterQuery;
    public String mSearchQuery;
    public String mQueryType;
    public int offset;
    public int limit;
    public int rank;

    /**
     * Sets only the search id and rank, so the query fields stay null and offset and limit stay 0
     * until the public fields are assigned.
     */
    public ReportSearchDetailBean(String searchId, int rank) {
        this.mSearchId = searchId;
        this.rank = rank;
    }

    protected ReportSearchDetailBean(Parcel in) {
        mSearchId = in.readString();
        mEnterQuery = in.readString();
        mSearchQuery = in.readString();
        mQueryType = in.readString();
        offset = in.readInt();
        limit = in.readInt();
        rank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSearchId);
        dest.writeString(mEnterQuery);
        dest.writeString(mSearchQuery);
        dest.writeString(mQueryType);
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeInt(rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild beans through the Parcel constructor;
     * newArray only allocates an empty array of the given size.
     */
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
