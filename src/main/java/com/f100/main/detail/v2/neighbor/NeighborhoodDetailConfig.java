/*
 * Supplies the fixed page constants for the neighborhood detail page: a page title and URL key, a
 * page type and status (both 4), and a null page name.
 */
package com.f100.main.detail.v2.neighbor;

import com.f100.main.detail.v2.DetailPageInfo;

public class NeighborhoodDetailConfig implements DetailPageInfo {
    @Override
    public String getPageTitle() {
        return "neighborhood_detail";
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getPageUrl() {
        return "app_neighborhood";
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getPageStatus() {
        return 4;
    }
}
