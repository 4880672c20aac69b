// Stand-in for the outside house-feed library's data model (HouseImageTagBean), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * A colored label drawn on a house picture.
 */
public class HouseImageTagBean {
    @SerializedName("text")
    private String text;

    @SerializedName("text_color")
    private String textColor;

    @SerializedName("background_color")
    private String backgroundColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
