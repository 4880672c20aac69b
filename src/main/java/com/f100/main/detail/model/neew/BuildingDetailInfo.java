/*
 * Holds the parsed data for a building listing: one overall image, the buildings in the listing, a
 * highlighted contact, associate data and a court id. Gson fills each field from the JSON key
 * named in its annotation, so a missing key leaves an object field null and a number 0. Each
 * building carries its own base info, sale status and a nested group of related floor plans, so
 * data flows outer object, then BuildingItemInfo, then BuildingInfoRelatedFloorPan. There are
 * getters and no setters, so the only way to fill these objects is by deserializing into them.
 */
package com.f100.main.detail.model.neew;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.Contact;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.ImageItemBean;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem;

import java.util.List;

public class BuildingDetailInfo {

    @SerializedName("building_image")
    ImageItemBean buildingImage;

    @SerializedName("building_list")
    List<BuildingItemInfo> buildingList;

    /**
     * The Java name differs from the JSON key, so a renamed key must change the annotation, not
     * the field.
     */
    @SerializedName("highlighted_realtor")
    private Contact highlightRealtor;

    @SerializedName("associate_info")
    AssociateInfo associateInfo;

    @SerializedName("court_id")
    private String courtId;

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    public ImageItemBean getBuildingImage() {
        return buildingImage;
    }

    public List<BuildingItemInfo> getBuildingList() {
        return buildingList;
    }

    public String getCourtId() {
        return courtId;
    }

    public Contact getHighlightRealtor() {
        return highlightRealtor;
    }

    /**
     * One entry of building_list. Its getters return the lists and nested objects themselves, so a
     * caller that changes a returned list changes this entry.
     */
    public static class BuildingItemInfo {

        @SerializedName("name")
        String name;

        /**
         * Read into a primitive long, so an absent id becomes 0 rather than null.
         */
        @SerializedName("id")
        long buildingId;

        /**
         * Both points are kept as the strings that were sent, and nothing in this class parses
         * them, so any numeric use must handle null or malformed text.
         */
        @SerializedName("point_x")
        String pointX;

        @SerializedName("point_y")
        String pointY;

        @SerializedName("base_info")
        List<KeyValue> baseInfo;

        @SerializedName("sale_status")
        Tag saleStatus;

        /**
         * Null when the building has no related_floorplan key; callers should check before reading
         * its title or list.
         */
        @SerializedName("related_floorplan")
        BuildingInfoRelatedFloorPan relatedFloorPan;


        public List<KeyValue> getBaseInfo() {
            return baseInfo;
        }

        public long getBuildingId() {
            return buildingId;
        }

        public String getName() {
            return name;
        }

        public String getPointX() {
            return pointX;
        }

        public String getPointY() {
            return pointY;
        }

        public BuildingInfoRelatedFloorPan getRelatedFloorPan() {
            return relatedFloorPan;
        }

        public Tag getSaleStatus() {
            return saleStatus;
        }
    }

    /**
     * Groups a heading with the floor plan items that belong to one building, read from the keys
     * title and list.
     */
    public static class BuildingInfoRelatedFloorPan {

        @SerializedName("title")
        String title;

        @SerializedName("list")
        List<FloorpanListItem> floorPlanItems;


        public List<FloorpanListItem> getFloorPlanItems() {
            return floorPlanItems;
        }

        public String getTitle() {
            return title;
        }
    }

}
