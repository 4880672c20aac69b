package com.f100.main.homepage.recommend.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * A neighborhood card in a neighborhood list.
 */
public class Neighborhood {
    @SerializedName("log_pb")
    private JsonElement logPb;

    /** The card's log_pb as JSON text, or null when absent. */
    public String getLogPb() {
        return logPb != null && !logPb.isJsonNull() ? logPb.toString() : null;
    }
}
