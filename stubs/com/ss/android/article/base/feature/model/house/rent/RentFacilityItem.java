// Stand-in for the outside house-feed library's data model (RentFacilityItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house.rent;

import com.google.gson.annotations.SerializedName;

/**
 * A facility of a rental house (air conditioning, bed, ...); disabled ones are shown greyed out.
 */
public class RentFacilityItem {
    @SerializedName("name")
    private String name;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("enabled")
    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
