package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

/**
 * A label shown under a realtor's name, with its own colors (CSS-style strings such as "#ffffff")
 * and an optional icon.
 */
public class RealtorTag {

    @SerializedName("text")
    private String text;

    @SerializedName("text_color")
    private String textColor;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("border_color")
    private String borderColor;

    @SerializedName("icon_url")
    private String iconUrl;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
