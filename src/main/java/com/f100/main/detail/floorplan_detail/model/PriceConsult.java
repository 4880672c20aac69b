/*
 * Gson-mapped price consultation entry made of display text, associate info and a link read from
 * the "openurl" key.
 */
package com.f100.main.detail.floorplan_detail.model;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

public class PriceConsult {
    @SerializedName("text")
    public String text;
    @SerializedName("associate_info")
    public AssociateInfo associateInfo;
    @SerializedName("openurl")
    public String openUrl;
}
