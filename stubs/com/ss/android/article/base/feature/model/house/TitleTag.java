// Stand-in for the outside house-feed library's data model (TitleTag), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A small colored mark drawn before a title. Valid when it has text.
 */
public class TitleTag implements Serializable {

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

    public boolean isValid() {
        return !TextUtils.isEmpty(text);
    }
}
