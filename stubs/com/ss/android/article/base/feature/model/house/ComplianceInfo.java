// Stand-in for the outside house-feed library's data model (ComplianceInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * A compliance notice shown under a house title: its text, icon and the page it opens.
 */
public class ComplianceInfo {
    @SerializedName("text")
    private String text;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("open_url")
    private String openUrl;

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
