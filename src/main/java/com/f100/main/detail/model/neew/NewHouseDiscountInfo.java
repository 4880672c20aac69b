/*
 * Holds a discount or activity entry for a new-house page. The fields fall into three groups: the
 * text shown for the entry (content, sub content, item and action descriptions), how it acts
 * (activity URL, action type, item type, page), and the texts of a report dialog, read from the
 * discount_report_* and discount_button_text keys. Gson fills the fields, and the setters let code
 * build or change an entry by hand. Every field has a setter except realtorId, so it can only come
 * from JSON.
 */
package com.f100.main.detail.model.neew;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

public class NewHouseDiscountInfo {

    @SerializedName("discount_content")
    private String discountContent;
    @SerializedName("discount_sub_content")
    private String discountSubContent;
    /**
     * Paired with actionType and actionDesc; the class stores these values and does not check that
     * they agree.
     */
    @SerializedName("activity_url")
    private String activityUrl;
    /**
     * A primitive int, so an entry whose JSON leaves out action_type or item_type reads as 0,
     * which cannot be told apart from an explicit 0.
     */
    @SerializedName("action_type")
    private int actionType;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("item_desc")
    private String itemDesc;
    @SerializedName("action_desc")
    private String actionDesc;

    @SerializedName("page")
    private String page;
    /**
     * The five dialog fields below are read from discount_report_* keys and discount_button_text,
     * so the Java names do not match the keys; renaming a key means changing its annotation. The
     * report title and sub title go with the dialog before it is sent, and the done title and done
     * sub title go with the tip and sub tip after it succeeds.
     */
    @SerializedName("discount_report_title")
    private String dialogTitle;
    @SerializedName("discount_report_sub_title")
    private String dialogSubTitle;
    @SerializedName("discount_report_done_title")
    private String dialogSuccessTip;
    @SerializedName("discount_report_done_sub_title")
    private String dialogSuccessSubTitle;
    @SerializedName("discount_button_text")
    private String dialogButtonText;

    /**
     * Kept as a String, not a number, so leading zeros and non-numeric ids are stored as sent.
     */
    @SerializedName("realtor_id")
    private String realtorId;

    @SerializedName("associate_info")
    private AssociateInfo associateInfo;

    public String getActionDesc() {
        return actionDesc;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public String getDialogButtonText() {
        return dialogButtonText;
    }

    public String getDialogSubTitle() {
        return dialogSubTitle;
    }

    public String getDialogSuccessSubTitle() {
        return dialogSuccessSubTitle;
    }

    public String getDialogSuccessTip() {
        return dialogSuccessTip;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDiscountContent() {
        return discountContent;
    }

    public String getDiscountSubContent() {
        return discountSubContent;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPage() {
        return page;
    }

    /**
     * This field has no setter, so its value comes only from the realtor_id key during
     * deserialization.
     */
    public String getRealtorId() {
        return realtorId;
    }

    /**
     * The setters assign without checks; passing null clears a field in the same way a missing
     * JSON key does.
     */
    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAssociateInfo(AssociateInfo associateInfo) {
        this.associateInfo = associateInfo;
    }

    public void setDialogButtonText(String dialogButtonText) {
        this.dialogButtonText = dialogButtonText;
    }

    public void setDialogSubTitle(String dialogSubTitle) {
        this.dialogSubTitle = dialogSubTitle;
    }

    public void setDialogSuccessSubTitle(String dialogSuccessSubTitle) {
        this.dialogSuccessSubTitle = dialogSuccessSubTitle;
    }

    public void setDialogSuccessTip(String dialogSuccessTip) {
        this.dialogSuccessTip = dialogSuccessTip;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDiscountContent(String discountContent) {
        this.discountContent = discountContent;
    }

    public void setDiscountSubContent(String discountSubContent) {
        this.discountSubContent = discountSubContent;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
