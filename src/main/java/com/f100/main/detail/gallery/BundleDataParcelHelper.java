/*
 * Serializes and restores every field of BundleData to and from an Android Parcel, one field per
 * call. readFromParcel consumes values in exactly the sequence writeToParcel produces them:
 * strings and ints first, booleans as bytes, then the nested Parcelables, selectUrl, and finally
 * bizTrace through JsonElementParceler. Because a Parcel has no field names, inserting, removing
 * or reordering a line in one method without the same change in the other shifts every later value
 * onto the wrong field.
 */
package com.f100.main.detail.gallery;

import android.os.Parcel;

import com.f100.associate.AssociateInfo;
import com.f100.associate.JsonElementParceler;
import com.f100.main.share.CommonShareBean;
import com.f100.main.share.ShareReportBean;

public class BundleDataParcelHelper {

    /**
     * Writes into an existing instance rather than creating one, which is how the BundleData
     * parcel constructor uses it.
     */
    public static void readFromParcel(BundleData bundle, Parcel in) {
            bundle.realtorName = in.readString();
            bundle.realtorAgencyName = in.readString();
            bundle.realtorHeadUrl = in.readString();
            bundle.showRealtorInfo = in.readInt();
            bundle.businessLicenseUrl = in.readString();
            bundle.certificateUrl = in.readString();
            bundle.chatOpenUrl = in.readString();
            bundle.chatButtonText = in.readString();
            bundle.mainPageInfo = in.readString();
            bundle.callButtonText = in.readString();
            bundle.realtorId = in.readString();
            bundle.phoneNumber = in.readString();
            bundle.pageType = in.readString();
            bundle.groupId = in.readString();
            bundle.houseType = in.readInt();
            bundle.logPb = in.readString();
            bundle.cardType = in.readString();
            bundle.enterFrom = in.readString();
            bundle.elementFrom = in.readString();
            bundle.elementType = in.readString();
            // A byte of 1 gives true; any other byte value gives false.
            bundle.isEnablePhone = in.readByte() == 1;
            bundle.closeMorePicBtn = in.readByte() == 1;
            bundle.rank = in.readInt();
            bundle.position = in.readInt();
            bundle.isFollowed = in.readByte() == 1;
            // belongActivityHashcode is read here, not first, because writeToParcel emits it right
            // after isFollowed.
            bundle.belongActivityHashcode = in.readInt();
            bundle.telPage = in.readInt();
            bundle.formPage = in.readInt();
            bundle.targetType = in.readInt();
            bundle.imPage = in.readInt();
            // Each nested Parcelable is read with its own class's loader; a null that was written
            // comes back as null.
            bundle.imShareBean = in.readParcelable(CommonShareBean.class.getClassLoader());
            bundle.commonShareBean = in.readParcelable(CommonShareBean.class.getClassLoader());
            bundle.shareReportBean = in.readParcelable(ShareReportBean.class.getClassLoader());
            // The associate infos go through the setters and must be read in the order plain, VR,
            // then video, matching the write side.
            bundle.setAssociateInfo(in.readParcelable(AssociateInfo.class.getClassLoader()));
            bundle.setVrAssociateInfo(in.readParcelable(AssociateInfo.class.getClassLoader()));
            bundle.setVideoAssociateInfo(in.readParcelable(AssociateInfo.class.getClassLoader()));
            bundle.selectUrl = in.readString();
            // bizTrace is the final item, decoded by JsonElementParceler, so anything appended
            // after it must be added after it in writeToParcel too.
            bundle.setBizTrace(new JsonElementParceler().readFromParcel(in));
    }

    /**
     * Emits the fields in the exact order readFromParcel expects; flags are handed on to the
     * nested Parcelables and to JsonElementParceler.
     */
    public static void writeToParcel(BundleData bundle, Parcel dest, int flags) {
            dest.writeString(bundle.realtorName);
            dest.writeString(bundle.realtorAgencyName);
            dest.writeString(bundle.realtorHeadUrl);
            dest.writeInt(bundle.showRealtorInfo);
            dest.writeString(bundle.businessLicenseUrl);
            dest.writeString(bundle.certificateUrl);
            dest.writeString(bundle.chatOpenUrl);
            dest.writeString(bundle.chatButtonText);
            dest.writeString(bundle.mainPageInfo);
            dest.writeString(bundle.callButtonText);
            dest.writeString(bundle.realtorId);
            dest.writeString(bundle.phoneNumber);
            dest.writeString(bundle.pageType);
            dest.writeString(bundle.groupId);
            dest.writeInt(bundle.houseType);
            dest.writeString(bundle.logPb);
            dest.writeString(bundle.cardType);
            dest.writeString(bundle.enterFrom);
            dest.writeString(bundle.elementFrom);
            dest.writeString(bundle.elementType);
            // Booleans become one byte each, 1 or 0, matching the == 1 checks in readFromParcel.
            dest.writeByte((byte) (bundle.isEnablePhone ? 1 : 0));
            dest.writeByte((byte) (bundle.closeMorePicBtn ? 1 : 0));
            dest.writeInt(bundle.rank);
            dest.writeInt(bundle.position);
            dest.writeByte((byte) (bundle.isFollowed ? 1 : 0));
            dest.writeInt(bundle.belongActivityHashcode);
            dest.writeInt(bundle.telPage);
            dest.writeInt(bundle.formPage);
            dest.writeInt(bundle.targetType);
            dest.writeInt(bundle.imPage);
            dest.writeParcelable(bundle.imShareBean, flags);
            dest.writeParcelable(bundle.commonShareBean, flags);
            dest.writeParcelable(bundle.shareReportBean, flags);
            // Written through the getters in plain, VR, video order, the same order the read side
            // uses with the setters.
            dest.writeParcelable(bundle.getAssociateInfo(), flags);
            dest.writeParcelable(bundle.getVrAssociateInfo(), flags);
            dest.writeParcelable(bundle.getVideoAssociateInfo(), flags);
            dest.writeString(bundle.selectUrl);
            new JsonElementParceler().writeToParcel(bundle.getBizTrace(), dest, flags);
    }

}
