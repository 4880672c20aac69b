// Stand-in for the outside house-feed library's data model (Floorplan), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house._new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Floor plans of a new-house project, with the room count selected first.
 */
public class Floorplan {
    @SerializedName("list")
    private List<FloorpanListItem> floorplanList;

    @SerializedName("total_number")
    private int totalNumber;

    @SerializedName("default_room_count")
    private int defaultRoomCount;

    public List<FloorpanListItem> getFloorplanList() {
        return floorplanList;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getDefaultRoomCount() {
        return defaultRoomCount;
    }
}
