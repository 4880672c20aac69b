/*
 * Supplies fixed page metadata through DetailPageInfo: every getter returns a constant and no
 * state is kept.
 */
package com.f100.main.detail.v2.old;

import com.f100.main.detail.v2.DetailPageInfo;

public class OldDetailPageConfig implements DetailPageInfo {
    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public int getPageStatus() {
        return -1;
    }

    @Override
    public String getPageTitle() {
        return "old_detail";
    }

    @Override
    public String getPageName() {
        return "app_oldhouse";
    }

    @Override
    public String getPageUrl() {
        return "app_oldhouse";
    }
}
