// Stand-in for the outside feed/house data model: RentFacilityItem.
package com.ss.android.article.base.feature.model.house.rent;

public class RentFacilityItem {
}
