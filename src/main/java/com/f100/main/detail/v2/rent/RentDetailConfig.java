/*
 * Supplies fixed identifiers for the rent detail page through the DetailPageInfo contract: a title
 * string, page type 3, URL and name strings, and page status -1.
 */
package com.f100.main.detail.v2.rent;

import com.f100.main.detail.v2.DetailPageInfo;

public class RentDetailConfig implements DetailPageInfo {

    @Override
    public String getPageTitle() {
        return "rent_detail";
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public String getPageUrl() {
        return "app_rent";
    }

    @Override
    public String getPageName() {
        return "app_renthouse";
    }

    @Override
    public int getPageStatus() {
        return -1;
    }
}
