/*
 * Rental detail data that extends HouseDetailInfo with a list of facility items, filled by Gson
 * from the facilities key and exposed only through a getter.
 */
package com.f100.main.detail.model.rent;

import com.f100.main.detail.model.old.HouseDetailInfo;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.base.feature.model.house.rent.RentFacilityItem;

import java.util.List;

public class RentFacilities extends HouseDetailInfo {

    @SerializedName("facilities")
    private List<RentFacilityItem> facilities;

    public List<RentFacilityItem> getFacilities() {
        return facilities;
    }
}
