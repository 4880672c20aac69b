/*
 * Gson-mapped extra block with two optional parts, a court entry and an address entry, each a
 * title and content pair; the address also carries map coordinates, a static map image URL and a
 * static map image object.
 */
package com.f100.main.detail.floorplan_detail.model;

import com.f100.main.common.GaodeStaticMapImage;
import com.google.gson.annotations.SerializedName;

public class BaseExtra{

    @SerializedName("court")
    public Court court;
    @SerializedName("address")
    public Address address;

    public static class Court {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("openurl")
        public String open_url;
    }

    public static class Address {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        /**
         * Latitude and longitude arrive as strings and are not parsed here, so any numeric checks
         * are left to the code that reads them.
         */
        @SerializedName("gaode_lat")
        public String gaodeLat;
        @SerializedName("gaode_lng")
        public String gaodeLng;
        @SerializedName("gaode_image_url")
        public String gaodeImageUrl;
        @SerializedName("gaode_image")
        public GaodeStaticMapImage gaodeImage;
    }
}
