/*
 * Gson model of the surveyed-realtor block: a title, toast text, the realtor contacts and
 * associate info. It implements Serializable, so Java serialization of an instance also serializes
 * the Contact list and the AssociateInfo. Both of those must therefore be serializable too.
 */
package com.f100.main.detail.model.old;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SurveyedRealtorInfo implements Serializable {

    @SerializedName("items")
    private List<Contact> items;

    public List<Contact> getItems() {
        return items;
    }

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("toast_text")
    private String toastText;

    public String getToastText() {
        return toastText;
    }

    @SerializedName("associate_info")
    AssociateInfo associateInfo;
    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }
}
