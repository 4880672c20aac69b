/*
 * Holds the values a gallery screen receives, such as realtor details, button texts, logging
 * fields, share beans, associate infos and a JSON trace, as one Parcelable. Fields are public and
 * can be set directly, through a few setters, or in part through the 26-argument constructor.
 * Parceling goes through BundleDataParcelHelper in both directions, so an object survives a round
 * trip only while that helper reads fields in the same order it writes them.
 */
package com.f100.main.detail.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.associate.AssociateInfo;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;
import com.google.gson.JsonElement;

public class BundleData implements Parcelable {
    /**
     * Declaration order is not the parcel order; for example this field travels after isFollowed,
     * and only BundleDataParcelHelper fixes the wire sequence.
     */
    public int belongActivityHashcode;
    public String realtorName;
    public String realtorAgencyName;
    public String realtorHeadUrl;
    public int showRealtorInfo;
    public String businessLicenseUrl;
    public String certificateUrl;
    public String chatOpenUrl;
    public String chatButtonText;
    public String callButtonText;
    public String realtorId;
    public String phoneNumber;
    public String pageType;
    public String groupId;
    public int houseType;
    public String logPb;
    public String cardType;
    public String enterFrom;
    public String elementFrom;
    public String elementType;
    /**
     * The three boolean fields travel as single bytes, 1 for true and 0 for false.
     */
    public boolean isEnablePhone;
    public boolean closeMorePicBtn;
    public int rank;
    public String mainPageInfo;
    public int position;
    public boolean isFollowed;
    public CommonShareBean imShareBean;
    public CommonShareBean commonShareBean;
    public ShareReportBean shareReportBean;
    public int formPage;
    public int targetType;
    public int telPage;
    public int imPage;
    public String selectUrl;
    public AssociateInfo associateInfo;
    /**
     * Like associateInfo and vrAssociateInfo, this is set and read through its accessors inside
     * the parcel helper.
     */
    public AssociateInfo videoAssociateInfo;//视频的关联信息
    public AssociateInfo vrAssociateInfo;
    public JsonElement bizTrace;

    public void setEnablePhone(boolean enablePhone) {
        isEnablePhone = enablePhone;
    }

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public void setAssociateInfo(AssociateInfo associateInfo) {
        this.associateInfo = associateInfo;
    }

    public JsonElement getBizTrace() {
        return bizTrace;
    }

    public void setBizTrace(JsonElement bizTrace) {
        this.bizTrace = bizTrace;
    }

    public AssociateInfo getVideoAssociateInfo() {
        return videoAssociateInfo;
    }

    public void setVideoAssociateInfo(AssociateInfo videoAssociateInfo) {
        this.videoAssociateInfo = videoAssociateInfo;
    }

    public AssociateInfo getVrAssociateInfo() {
        return vrAssociateInfo;
    }

    public void setVrAssociateInfo(AssociateInfo vrAssociateInfo) {
        this.vrAssociateInfo = vrAssociateInfo;
    }

    public void setFormPage(int formPage) {
        this.formPage = formPage;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTelPage(int telPage) {
        this.telPage = telPage;
    }

    public void setImPage(int imPage) {
        this.imPage = imPage;
    }

    /**
     * Leaves every field at its default: null for references, 0 for ints, false for booleans.
     */
    public BundleData() {
    }

    /**
     * Fills this instance straight from the parcel, so the parcel must have been written by
     * writeToParcel and be positioned at this object's data.
     */
    protected BundleData(Parcel in) {
        BundleDataParcelHelper.readFromParcel(this, in);
    }

    /**
     * Android rebuilds instances through this CREATOR; newArray only allocates, so its slots start
     * out null.
     */
    public static final Creator<BundleData> CREATOR = new Creator<BundleData>() {
        @Override
        public BundleData createFromParcel(Parcel source) {
            return new BundleData(source);
        }

        @Override
        public BundleData[] newArray(int size) {
            return new BundleData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are flagged in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags value is passed on to each nested Parcelable the helper writes.
        BundleDataParcelHelper.writeToParcel(this, dest, flags);
    }


    /**
     * The parameter order differs from the field order: mainPageInfo comes between chatButtonText
     * and callButtonText. elementType, the three booleans other than isFollowed, formPage,
     * targetType, telPage, imPage, selectUrl, the three associate infos and bizTrace are not
     * parameters and keep their defaults.
     */
    public BundleData(int belongActivityHashcode, String realtorName, String realtorAgencyName, String realtorHeadUrl, int showRealtorInfo, String businessLicenseUrl, String certificateUrl, String chatOpenUrl, String chatButtonText, String mainPageInfo, String callButtonText, String realtorId, String phoneNumber, String pageType, String groupId, int houseType, String logPb, String cardType, String enterFrom, String elementFrom, int rank, int position, boolean isFollowed, CommonShareBean imShareBean, CommonShareBean commonShareBean, ShareReportBean shareReportBean) {
        this.belongActivityHashcode = belongActivityHashcode;
        this.realtorName = realtorName;
        this.realtorAgencyName = realtorAgencyName;
        this.realtorHeadUrl = realtorHeadUrl;
        this.showRealtorInfo = showRealtorInfo;
        this.businessLicenseUrl = businessLicenseUrl;
        this.certificateUrl = certificateUrl;
        this.chatOpenUrl = chatOpenUrl;
        this.chatButtonText = chatButtonText;
        this.callButtonText = callButtonText;
        this.realtorId = realtorId;
        this.phoneNumber = phoneNumber;
        this.pageType = pageType;
        this.groupId = groupId;
        this.houseType = houseType;
        this.logPb = logPb;
        this.cardType = cardType;
        this.enterFrom = enterFrom;
        this.elementFrom = elementFrom;
        this.rank = rank;
        this.mainPageInfo = mainPageInfo;
        this.position = position;
        this.isFollowed = isFollowed;
        this.imShareBean = imShareBean;
        this.commonShareBean = commonShareBean;
        this.shareReportBean = shareReportBean;
    }
}
