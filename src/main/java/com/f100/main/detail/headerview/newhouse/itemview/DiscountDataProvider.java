/*
 * Supplies the house-level data a discount row needs to open its phone form and tag its reports.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;

import java.util.ArrayList;
import java.util.List;

public interface DiscountDataProvider {
    NewHouseDetailInfo.SocialGroup getSocialGroup();

    ArrayList<AgencyInfo> getAgencyList();

    String getGroupId();

    /**
     * Used as both the form count and the target type of the phone dialog.
     */
    int getCount();

    List<NewHouseDiscountInfo> getDiscountList();
}
