/*
 * Holds the subscription flag read from neighborhood_sub_status. isSubscribed is true only for 1,
 * so 0, a missing key (which leaves 0) or any other value counts as not subscribed.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

public class NeighborhoodStatus {

    @SerializedName("neighborhood_sub_status")
    private int subStatus;

    public int getSubStatus() {
        return subStatus;
    }

    public boolean isSubscribed() {
        return subStatus == 1;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }
}
