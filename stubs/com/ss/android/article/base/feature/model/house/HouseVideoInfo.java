// Stand-in for the outside house-feed library's data model (HouseVideoInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a house has a video.
 */
public class HouseVideoInfo {
    @SerializedName("has_video")
    public boolean hasVideo;
}
