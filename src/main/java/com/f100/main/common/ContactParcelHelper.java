/*
 * Copies every Contact field to and from a Parcel: strings and ints one by one, the two raw JSON
 * elements through JsonElementParceler, associate info as a Parcelable, and tags, image tag and
 * certification as Gson text. A Parcel holds no field names, so each value is found only by its
 * position.
 */
package com.f100.main.common;

import android.os.Parcel;

import com.f100.associate.AssociateInfo;
import com.f100.associate.JsonElementParceler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Write and read must use the same order and types. The nested objects (tags, image tag,
 * certification) travel as their Gson JSON text.
 */
public class ContactParcelHelper {
    /**
     * Gson instances are thread-safe, so one static copy serves every write and read.
     */
    private static final Gson GSON = new Gson();

    public static void writeToParcel(Contact c, Parcel dest, int flags) {
        dest.writeString(c.realtorId);
        dest.writeString(c.realtorName);
        dest.writeString(c.realtorAvatarUrl);
        dest.writeString(c.realtorAgencyName);
        dest.writeString(c.agencyDescription);
        dest.writeString(c.phone);
        dest.writeInt(c.enablePhone ? 1 : 0);
        dest.writeString(c.chatOpenurl);
        dest.writeString(c.callButtonText);
        dest.writeString(c.chatButtonText);
        dest.writeString(c.bottomPhoneButtonText);
        dest.writeString(c.certificateUrl);
        dest.writeString(c.businessLicense);
        dest.writeString(c.mainPageInfo);
        dest.writeInt(c.showRealtorInfo);
        dest.writeInt(c.realtorType);
        dest.writeInt(c.realtorCellStyle);
        dest.writeString(c.realtorScoreDisplayV2);
        dest.writeString(c.neighborhoodScoreDisplay);
        dest.writeString(c.realtorEvaluate);
        // realtorLogPb must come before bizTrace here and in readFromParcel, because both go
        // through the same parceler and are told apart only by position.
        JsonElementParceler json = new JsonElementParceler();
        json.writeToParcel(c.realtorLogPb, dest, flags);
        json.writeToParcel(c.bizTrace, dest, flags);
        dest.writeParcelable(c.associateInfo, flags);
        // A null list is written as a null string, which readFromParcel hands to Gson;
        // Gson.fromJson returns null for a null string, so null survives the round trip.
        dest.writeString(c.realtorTags != null ? GSON.toJson(c.realtorTags) : null);
        dest.writeString(c.imageTag != null ? GSON.toJson(c.imageTag) : null);
        dest.writeString(c.certification != null ? GSON.toJson(c.certification) : null);
    }

    public static void readFromParcel(Contact c, Parcel in) {
        c.realtorId = in.readString();
        c.realtorName = in.readString();
        c.realtorAvatarUrl = in.readString();
        c.realtorAgencyName = in.readString();
        c.agencyDescription = in.readString();
        c.phone = in.readString();
        c.enablePhone = in.readInt() != 0;
        c.chatOpenurl = in.readString();
        c.callButtonText = in.readString();
        c.chatButtonText = in.readString();
        c.bottomPhoneButtonText = in.readString();
        c.certificateUrl = in.readString();
        c.businessLicense = in.readString();
        c.mainPageInfo = in.readString();
        c.showRealtorInfo = in.readInt();
        c.realtorType = in.readInt();
        c.realtorCellStyle = in.readInt();
        c.realtorScoreDisplayV2 = in.readString();
        c.neighborhoodScoreDisplay = in.readString();
        c.realtorEvaluate = in.readString();
        JsonElementParceler json = new JsonElementParceler();
        c.realtorLogPb = json.readFromParcel(in);
        c.bizTrace = json.readFromParcel(in);
        // readParcelable needs a class loader that can load AssociateInfo, so that class's own
        // loader is passed.
        c.associateInfo = in.readParcelable(AssociateInfo.class.getClassLoader());
        // The anonymous TypeToken keeps the element type, so Gson builds RealtorTag objects
        // instead of generic maps; an empty [] comes back as an empty list.
        c.realtorTags = GSON.fromJson(in.readString(), new TypeToken<List<RealtorTag>>() { }.getType());
        c.imageTag = GSON.fromJson(in.readString(), Contact.ImageTag.class);
        c.certification = GSON.fromJson(in.readString(), Contact.Certification.class);
    }
}
