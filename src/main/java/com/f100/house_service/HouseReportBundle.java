/*
 * Holds fourteen string report fields of a detail page and moves them between screens as a
 * Parcelable. The constructors fill the first nine or ten fields, while houseType and the realtor
 * fields are set only through setters. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, since a Parcel stores values by position, not by name.
 */
package com.f100.house_service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The report fields of a detail page, handed to its sections and to the pages it opens.
 */
public class HouseReportBundle implements Parcelable {
    private String pageType;
    private String logPb;
    private String originFrom;
    private String originSearchId;
    private String cardType;
    private String enterFrom;
    private String elementFrom;
    private String rank;
    private String houseId;
    private String requestId;
    /**
     * No constructor sets these; they stay null until their setters are called, yet they are still
     * parcelled.
     */
    private String houseType;
    private String realtorPosition;
    private String realtorRank;
    private String realtorId;

    /**
     * Empty bundle with every field null, to be filled through the setters.
     */
    public HouseReportBundle() {
    }

    public HouseReportBundle(String pageType, String logPb, String originFrom, String originSearchId,
                             String cardType, String enterFrom, String elementFrom, String rank,
                             String houseId) {
        // Same as the ten-argument form, with requestId null.
        this(pageType, logPb, originFrom, originSearchId, cardType, enterFrom, elementFrom, rank,
                houseId, null);
    }

    public HouseReportBundle(String pageType, String logPb, String originFrom, String originSearchId,
                             String cardType, String enterFrom, String elementFrom, String rank,
                             String houseId, String requestId) {
        this.pageType = pageType;
        this.logPb = logPb;
        this.originFrom = originFrom;
        this.originSearchId = originSearchId;
        this.cardType = cardType;
        this.enterFrom = enterFrom;
        this.elementFrom = elementFrom;
        this.rank = rank;
        this.houseId = houseId;
        this.requestId = requestId;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both: if only the writer put houseType after pageType, the reader would load it
     * into logPb and shift every later field.
     */
    protected HouseReportBundle(Parcel in) {
        pageType = in.readString();
        logPb = in.readString();
        originFrom = in.readString();
        originSearchId = in.readString();
        cardType = in.readString();
        enterFrom = in.readString();
        elementFrom = in.readString();
        rank = in.readString();
        houseId = in.readString();
        requestId = in.readString();
        houseType = in.readString();
        realtorPosition = in.readString();
        realtorRank = in.readString();
        realtorId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset fields survive
        // the round trip.
        dest.writeString(pageType);
        dest.writeString(logPb);
        dest.writeString(originFrom);
        dest.writeString(originSearchId);
        dest.writeString(cardType);
        dest.writeString(enterFrom);
        dest.writeString(elementFrom);
        dest.writeString(rank);
        dest.writeString(houseId);
        dest.writeString(requestId);
        dest.writeString(houseType);
        dest.writeString(realtorPosition);
        dest.writeString(realtorRank);
        dest.writeString(realtorId);
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the bundle carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparcelling, so renaming it
     * stops the bundle from being read back from an Intent or Bundle.
     */
    public static final Creator<HouseReportBundle> CREATOR = new Creator<HouseReportBundle>() {
        @Override
        public HouseReportBundle createFromParcel(Parcel in) {
            return new HouseReportBundle(in);
        }

        @Override
        public HouseReportBundle[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new HouseReportBundle[size];
        }
    };

    /**
     * The accessors below store and return values as given, with no checks, and null is allowed
     * for every field.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getLogPb() {
        return logPb;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public String getOriginFrom() {
        return originFrom;
    }

    public void setOriginFrom(String originFrom) {
        this.originFrom = originFrom;
    }

    public String getOriginSearchId() {
        return originSearchId;
    }

    public void setOriginSearchId(String originSearchId) {
        this.originSearchId = originSearchId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getElementFrom() {
        return elementFrom;
    }

    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * houseType is a string here, while PhoneCallParams keeps it as an int.
     */
    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getRealtorPosition() {
        return realtorPosition;
    }

    public void setRealtorPosition(String realtorPosition) {
        this.realtorPosition = realtorPosition;
    }

    public String getRealtorRank() {
        return realtorRank;
    }

    public void setRealtorRank(String realtorRank) {
        this.realtorRank = realtorRank;
    }

    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }
}
