/*
 * Models a realtor card that Gson fills from the detail API's JSON, with each field bound to a
 * server key by @SerializedName. Fields are package-private so ContactParcelHelper can copy them
 * directly; writeToParcel and the parcel constructor both hand the work to it, which keeps the
 * field order in one place. Two fields stay raw JsonElement and become text only on request, with
 * different results when absent.
 */
package com.f100.main.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.f100.associate.AssociateInfo;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A realtor the user can call or chat with, as the detail APIs send it (highlighted realtor,
 * recommended realtors, page contact). Passed between pages as a Parcelable; the wire order is in
 * ContactParcelHelper.
 */
public class Contact implements Parcelable {
    /**
     * Java names differ from the JSON keys in places, for example realtorAvatarUrl comes from
     * avatar_url and certificateUrl from certificate; renaming a Java field leaves JSON parsing
     * unchanged, while editing a key string breaks it.
     */
    @SerializedName("realtor_id")
    String realtorId;
    @SerializedName("realtor_name")
    String realtorName;
    @SerializedName("avatar_url")
    String realtorAvatarUrl;
    @SerializedName("agency_name")
    String realtorAgencyName;
    @SerializedName("agency_description")
    String agencyDescription;
    @SerializedName("phone")
    String phone;
    /**
     * False when the key is absent, since Gson leaves the field at its Java default.
     */
    @SerializedName("enable_phone")
    boolean enablePhone;
    @SerializedName("chat_openurl")
    String chatOpenurl;
    @SerializedName("call_button_text")
    String callButtonText;
    @SerializedName("chat_button_text")
    String chatButtonText;
    @SerializedName("bottom_phone_button_text")
    String bottomPhoneButtonText;
    @SerializedName("certificate")
    String certificateUrl;
    @SerializedName("business_license")
    String businessLicense;
    @SerializedName("main_page_info")
    String mainPageInfo;
    /**
     * These three ints stay 0 when the server omits them, so 0 also stands for a missing value.
     */
    @SerializedName("show_realtor_info")
    int showRealtorInfo;
    @SerializedName("realtor_type")
    int realtorType;
    @SerializedName("realtor_cell_style")
    int realtorCellStyle;
    @SerializedName("realtor_score_display_v2")
    String realtorScoreDisplayV2;
    @SerializedName("neighborhood_score_display")
    String neighborhoodScoreDisplay;
    @SerializedName("realtor_evaluate")
    String realtorEvaluate;
    /** Kept as raw JSON; getRealtorLogPb gives its text. */
    @SerializedName("realtor_log_pb")
    JsonElement realtorLogPb;

    /**
     * Parsed into whatever JSON shape the server sends, object or otherwise, since no Java type is
     * fixed for it.
     */
    @SerializedName("biz_trace")
    JsonElement bizTrace;

    /**
     * Parceled through AssociateInfo's own Parcelable support, unlike the three nested objects
     * below, which travel as JSON text.
     */
    @SerializedName("associate_info")
    AssociateInfo associateInfo;

    /**
     * Null when the JSON carries no realtor_tags; the getter hands out this same list, not a copy.
     */
    @SerializedName("realtor_tags")
    List<RealtorTag> realtorTags;

    @SerializedName("image_tag")
    ImageTag imageTag;

    @SerializedName("certification")
    Certification certification;

    /**
     * Gson and callers start from this empty instance; every string and object is null and every
     * number 0 until set.
     */
    public Contact() {
    }

    /**
     * Fills the fields in the exact order ContactParcelHelper.writeToParcel writes them; CREATOR
     * calls this when a Contact is unparceled.
     */
    protected Contact(Parcel in) {
        ContactParcelHelper.readFromParcel(this, in);
    }

    public String getRealtorId() {
        return realtorId;
    }

    public void setRealtorId(String realtorId) {
        this.realtorId = realtorId;
    }

    public String getRealtorName() {
        return realtorName;
    }

    public void setRealtorName(String realtorName) {
        this.realtorName = realtorName;
    }

    public String getRealtorAvatarUrl() {
        return realtorAvatarUrl;
    }

    public void setRealtorAvatarUrl(String realtorAvatarUrl) {
        this.realtorAvatarUrl = realtorAvatarUrl;
    }

    public String getRealtorAgencyName() {
        return realtorAgencyName;
    }

    public void setRealtorAgencyName(String realtorAgencyName) {
        this.realtorAgencyName = realtorAgencyName;
    }

    public String getAgencyDescription() {
        return agencyDescription;
    }

    public void setAgencyDescription(String agencyDescription) {
        this.agencyDescription = agencyDescription;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reports the enable_phone flag as given; it is not derived from whether phone is set.
     */
    public boolean isEnablePhone() {
        return enablePhone;
    }

    public void setEnablePhone(boolean enablePhone) {
        this.enablePhone = enablePhone;
    }

    /**
     * Returns the URL as sent; ImUrlUtils.buildOpenUrl adds the app scheme when the URL has no
     * scheme of its own.
     */
    public String getChatOpenurl() {
        return chatOpenurl;
    }

    public void setChatOpenurl(String chatOpenurl) {
        this.chatOpenurl = chatOpenurl;
    }

    public String getCallButtonText() {
        return callButtonText;
    }

    public void setCallButtonText(String callButtonText) {
        this.callButtonText = callButtonText;
    }

    public String getChatButtonText() {
        return chatButtonText;
    }

    public void setChatButtonText(String chatButtonText) {
        this.chatButtonText = chatButtonText;
    }

    public String getBottomPhoneButtonText() {
        return bottomPhoneButtonText;
    }

    public void setBottomPhoneButtonText(String bottomPhoneButtonText) {
        this.bottomPhoneButtonText = bottomPhoneButtonText;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getMainPageInfo() {
        return mainPageInfo;
    }

    public void setMainPageInfo(String mainPageInfo) {
        this.mainPageInfo = mainPageInfo;
    }

    public int getShowRealtorInfo() {
        return showRealtorInfo;
    }

    public void setShowRealtorInfo(int showRealtorInfo) {
        this.showRealtorInfo = showRealtorInfo;
    }

    public int getRealtorType() {
        return realtorType;
    }

    public void setRealtorType(int realtorType) {
        this.realtorType = realtorType;
    }

    public int getRealtorCellStyle() {
        return realtorCellStyle;
    }

    public void setRealtorCellStyle(int realtorCellStyle) {
        this.realtorCellStyle = realtorCellStyle;
    }

    public String getRealtorScoreDisplayV2() {
        return realtorScoreDisplayV2;
    }

    public void setRealtorScoreDisplayV2(String realtorScoreDisplayV2) {
        this.realtorScoreDisplayV2 = realtorScoreDisplayV2;
    }

    public String getNeighborhoodScoreDisplay() {
        return neighborhoodScoreDisplay;
    }

    public void setNeighborhoodScoreDisplay(String neighborhoodScoreDisplay) {
        this.neighborhoodScoreDisplay = neighborhoodScoreDisplay;
    }

    public String getRealtorEvaluate() {
        return realtorEvaluate;
    }

    public void setRealtorEvaluate(String realtorEvaluate) {
        this.realtorEvaluate = realtorEvaluate;
    }

    /** The realtor log_pb as JSON text, or null when absent. */
    public String getRealtorLogPb() {
        // Checks JsonNull as well as Java null because JsonNull.toString() is the text null; a
        // value {"id":1} comes back as the text {"id":1}.
        return realtorLogPb != null && !realtorLogPb.isJsonNull() ? realtorLogPb.toString() : null;
    }

    /**
     * Takes a JsonElement, so a caller holding text must parse it first; passing JsonNull makes
     * getRealtorLogPb return null.
     */
    public void setRealtorLogPb(JsonElement realtorLogPb) {
        this.realtorLogPb = realtorLogPb;
    }

    /**
     * Returns the raw element, which may be JsonNull or null; callers that want text use
     * getBizTraceStr.
     */
    public JsonElement getBizTrace() {
        return bizTrace;
    }

    /** The biz trace as JSON text, or "" when absent (callers parse it, catching only JSONException). */
    public String getBizTraceStr() {
        // Uses the same test as getRealtorLogPb, so a JsonNull gives "" rather than "null", while
        // a trace {"k":1} gives {"k":1}.
        return bizTrace != null && !bizTrace.isJsonNull() ? bizTrace.toString() : "";
    }

    public void setBizTrace(JsonElement bizTrace) {
        this.bizTrace = bizTrace;
    }

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public void setAssociateInfo(AssociateInfo associateInfo) {
        this.associateInfo = associateInfo;
    }

    public List<RealtorTag> getRealtorTags() {
        return realtorTags;
    }

    public void setRealtorTags(List<RealtorTag> realtorTags) {
        this.realtorTags = realtorTags;
    }

    public ImageTag getImageTag() {
        return imageTag;
    }

    public void setImageTag(ImageTag imageTag) {
        this.imageTag = imageTag;
    }

    public Certification getCertification() {
        return certification;
    }

    public void setCertification(Certification certification) {
        this.certification = certification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates so that writing and reading share one helper; flags are passed on to the
        // nested Parcelable and JSON element writers.
        ContactParcelHelper.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android's unparceling entry point; createFromParcel goes through the parcel constructor and
     * newArray only sizes an array.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /** Small badge drawn on the realtor's avatar. */
    public static class ImageTag {
        /**
         * Gson fills this from image_url; ContactParcelHelper parcels the whole object as JSON
         * text.
         */
        @SerializedName("image_url")
        String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** The realtor's certification page. */
    public static class Certification {
        /**
         * Public and set directly by Gson; null when the JSON has no open_url.
         */
        @SerializedName("open_url")
        public String openUrl;
    }
}
