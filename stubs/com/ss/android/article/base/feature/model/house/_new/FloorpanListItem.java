// Stand-in for the outside house-feed library's data model (FloorpanListItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house._new;

import com.f100.associate.AssociateInfo;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.HouseVrInfo;
import com.ss.android.article.base.feature.model.house.Tag;

import java.util.List;

/**
 * A floor plan of a new-house project, as a list card.
 */
public class FloorpanListItem {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("squaremeter")
    private String squaremeter;

    @SerializedName("facing_direction")
    private String facingDirection;

    @SerializedName("total_price")
    private String totalPrice;

    @SerializedName("room_count")
    private int roomCount;

    @SerializedName("images")
    private List<HouseImage> images;

    @SerializedName("tags")
    private List<Tag> tags;

    @SerializedName("vr_info")
    private HouseVrInfo houseVrInfo;

    @SerializedName("im_open_url")
    private String imOpenUrl;

    @SerializedName("associate_info")
    private AssociateInfo associateInfo;

    @SerializedName("log_pb")
    private JsonElement logPb;

    @SerializedName("search_id")
    private String searchId;

    @SerializedName("impr_id")
    private String imprId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSquaremeter() {
        return squaremeter;
    }

    public String getFacingDirection() {
        return facingDirection;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public List<HouseImage> getImages() {
        return images;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getImOpenUrl() {
        return imOpenUrl;
    }

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getImprId() {
        return imprId;
    }

    public boolean hasHouseVr() {
        return houseVrInfo != null && houseVrInfo.hasVr;
    }

    /** The card's log_pb as JSON text, or null when absent. */
    public String getLogPb() {
        return logPb != null && !logPb.isJsonNull() ? logPb.toString() : null;
    }
}
