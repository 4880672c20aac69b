/*
 * Holds the report fields sent with a share and moves them between components as a Parcelable. The
 * constructors set all eleven fields, and only elementFrom and itemId can change afterwards
 * through setters. The Parcel constructor reads the eleven strings in the order writeToParcel
 * writes them, so reordering or adding a field means changing both methods together.
 */
package com.f100.main.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The report fields sent with a share: the page, where it was entered from, and the shared item.
 */
public class ShareReportBean implements Parcelable {
    private String pageType;
    private String elementType;
    private String cardType;
    private String enterFrom;
    private String elementFrom;
    /**
     * rank is a string here, so it is passed through as given, with no parsing.
     */
    private String rank;
    private String logPb;
    private String originFrom;
    private String originSearchId;
    private String itemId;
    private String extra;

    /**
     * Short form for callers without a shared item: it passes everything to the full constructor
     * with itemId and extra set to null.
     */
    public ShareReportBean(String pageType, String elementType, String cardType, String enterFrom,
                           String elementFrom, String rank, String logPb, String originFrom,
                           String originSearchId) {
        this(pageType, elementType, cardType, enterFrom, elementFrom, rank, logPb, originFrom,
                originSearchId, null, null);
    }

    public ShareReportBean(String pageType, String elementType, String cardType, String enterFrom,
                           String elementFrom, String rank, String logPb, String originFrom,
                           String originSearchId, String itemId, String extra) {
        this.pageType = pageType;
        this.elementType = elementType;
        this.cardType = cardType;
        this.enterFrom = enterFrom;
        this.elementFrom = elementFrom;
        this.rank = rank;
        this.logPb = logPb;
        this.originFrom = originFrom;
        this.originSearchId = originSearchId;
        this.itemId = itemId;
        this.extra = extra;
    }

    /**
     * Strings in a Parcel are read by position only. A read order that differs from writeToParcel
     * would put values into the wrong fields without any error.
     */
    protected ShareReportBean(Parcel in) {
        pageType = in.readString();
        elementType = in.readString();
        cardType = in.readString();
        enterFrom = in.readString();
        elementFrom = in.readString();
        rank = in.readString();
        logPb = in.readString();
        originFrom = in.readString();
        originSearchId = in.readString();
        itemId = in.readString();
        extra = in.readString();
    }

    public String getPageType() {
        return pageType;
    }

    public String getElementType() {
        return elementType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getElementFrom() {
        return elementFrom;
    }

    /**
     * elementFrom and itemId are the only fields that can change after construction, so one bean
     * can be reused for another element or item.
     */
    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    public String getRank() {
        return rank;
    }

    public String getLogPb() {
        return logPb;
    }

    public String getOriginFrom() {
        return originFrom;
    }

    public String getOriginSearchId() {
        return originSearchId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageType);
        dest.writeString(elementType);
        dest.writeString(cardType);
        dest.writeString(enterFrom);
        dest.writeString(elementFrom);
        dest.writeString(rank);
        dest.writeString(logPb);
        dest.writeString(originFrom);
        dest.writeString(originSearchId);
        dest.writeString(itemId);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<ShareReportBean> CREATOR = new Creator<ShareReportBean>() {
        @Override
        public ShareReportBean createFromParcel(Parcel in) {
            return new ShareReportBean(in);
        }

        @Override
        public ShareReportBean[] newArray(int size) {
            return new ShareReportBean[size];
        }
    };
}
