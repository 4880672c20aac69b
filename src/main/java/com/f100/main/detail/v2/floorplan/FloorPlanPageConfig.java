/*
 * Supplies fixed page identifiers to the shared detail base through DetailPageInfo; the activity's
 * createParams returns an instance of this class.
 */
package com.f100.main.detail.v2.floorplan;

import com.f100.main.detail.v2.DetailPageInfo;

public class FloorPlanPageConfig implements DetailPageInfo {

    @Override
    public String getPageTitle() {
        return "house_model_detail";
    }

    @Override
    public int getPageType() {
        return 8;
    }

    @Override
    public String getPageUrl() {
        return "app_floorplan";
    }

    @Override
    public String getPageName() {
        return "app_floorplan";
    }

    @Override
    public int getPageStatus() {
        return 35;
    }
}
