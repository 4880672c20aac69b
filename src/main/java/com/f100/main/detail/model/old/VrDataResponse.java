/*
 * Gson model of a VR response whose Data.VrData field holds a second JSON document as a string.
 * parseHotSpots decodes that string into the default hotspot id and the hotspots with their tile
 * image URLs.
 */
package com.f100.main.detail.model.old;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VrDataResponse {

    @SerializedName("Data")
    public VrDataHolder data;


    public static class VrDataHolder {

        @SerializedName("VrData")
        public String vrData;

        /**
         * Builds a new Gson on each call. Malformed vrData makes Gson throw JsonSyntaxException.
         */
        public HotSpotsInfo parseHotSpots() {
            Gson gson = new Gson();
            return gson.fromJson(vrData, HotSpotsInfo.class);
        }
    }

    public static class HotSpotsInfo {

        @SerializedName("Default_hotSpotId")
        public String defaultHotSpotId;

        @SerializedName("HotSpots")
        public List<HotSpot> hotSpots;
    }

    public static class HotSpot {

        @SerializedName("ID")
        public String id;

        @SerializedName("TileImageUrl")
        public List<String> tileImageUrls;

    }

}
