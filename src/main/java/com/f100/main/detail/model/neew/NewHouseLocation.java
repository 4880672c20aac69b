/*
 * Holds the location text for a new house, an optional surroundings block with display text and a
 * chat link, and associate data, all filled by Gson.
 */
package com.f100.main.detail.model.neew;

import com.f100.associate.AssociateInfo;
import com.google.gson.annotations.SerializedName;

public class NewHouseLocation {

    @SerializedName("location")
    private String location;
    @SerializedName("surrounding")
    private SurroundingInfo surrounding;
    @SerializedName("associate_info")
    private AssociateInfo associateInfo;

    public String getLocation() {
        return location;
    }

    public SurroundingInfo getSurrounding() {
        return surrounding;
    }

    public AssociateInfo getAssociateInfo() {
        return associateInfo;
    }

    /**
     * Its fields are public and have no getters, unlike the outer class, and they are null when
     * their keys are missing.
     */
    public static class SurroundingInfo{
        @SerializedName("text")
        public String text;
        @SerializedName("chat_openurl")
        public String chatOpenUrl;
    }
}
