/*
 * Supplies fixed page identifiers for the new-house detail page: a page type and status, a title,
 * and one string used as both page name and URL.
 */
package com.f100.main.detail.v2.neew;

import com.f100.main.detail.v2.DetailPageInfo;

public class NewDetailConfig implements DetailPageInfo {

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getPageStatus() {
        return 3;
    }

    @Override
    public String getPageName() {
        return "app_court";
    }

    @Override
    public String getPageTitle() {
        return "new_detail";
    }

    @Override
    public String getPageUrl() {
        return "app_court";
    }
}
