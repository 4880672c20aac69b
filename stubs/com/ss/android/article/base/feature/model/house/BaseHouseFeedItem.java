// Stand-in for the outside house-feed library's common card fields, shared by its feed item models.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields every house card of a feed has: ids, display texts, pictures, tags, video/VR flags and
 * tracking data.
 */
abstract class BaseHouseFeedItem implements HouseItem {

    @SerializedName("id")
    private String id;

    @SerializedName("impr_id")
    private String imprId;

    @SerializedName("search_id")
    private String searchId;

    @SerializedName("log_pb")
    private JsonElement logPb;

    @SerializedName("biz_trace")
    private JsonElement bizTrace;

    @SerializedName("display_title")
    private String displayTitle;

    @SerializedName("display_subtitle")
    private String displaySubTitle;

    @SerializedName("display_price")
    private String displayPrice;

    @SerializedName("house_image")
    private List<HouseImage> houseImage;

    @SerializedName("tags")
    private List<Tag> tagList;

    @SerializedName("house_video")
    private HouseVideoInfo houseVideo;

    @SerializedName("vr_info")
    private HouseVrInfo vrInfo;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImprId() {
        return imprId;
    }

    @Override
    public String getSearchId() {
        return searchId;
    }

    @Override
    public String getLogPb() {
        return logPb != null && !logPb.isJsonNull() ? logPb.toString() : null;
    }

    @Override
    public String getBizTrace() {
        return bizTrace != null && !bizTrace.isJsonNull() ? bizTrace.toString() : null;
    }

    @Override
    public String getDisplayTitle() {
        return displayTitle;
    }

    @Override
    public String getDisplaySubTitle() {
        return displaySubTitle;
    }

    @Override
    public String getDisplayPrice() {
        return displayPrice;
    }

    /** URL of the first picture, or null. */
    @Override
    public String getImageUrl() {
        if (houseImage == null || houseImage.isEmpty() || houseImage.get(0) == null) {
            return null;
        }
        return houseImage.get(0).getUrl();
    }

    @Override
    public List<Tag> getTagList() {
        return tagList;
    }

    @Override
    public boolean hasHouseVideo() {
        return houseVideo != null && houseVideo.hasVideo;
    }

    @Override
    public boolean hasHouseVr() {
        return vrInfo != null && vrInfo.hasVr;
    }
}
