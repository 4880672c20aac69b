/*
 * Gson model of a label style: a background color string and an untyped label list.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabelStyle {

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("labels")
    private List<Object> labels;

}
