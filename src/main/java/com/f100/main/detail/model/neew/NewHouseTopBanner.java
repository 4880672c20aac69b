/*
 * Holds two banner strings, read from the keys advantage and business_tag; the setters let code
 * fill a banner without JSON.
 */
package com.f100.main.detail.model.neew;

import com.google.gson.annotations.SerializedName;

public class NewHouseTopBanner {

    @SerializedName("advantage")
    String advantage;

    /**
     * Null when the key is absent, so display code should check before use.
     */
    @SerializedName("business_tag")
    String businessTag;

    public String getAdvantage() {
        return advantage;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }
}
