/*
 * Default answers a SubViewPaddingStyle implementation can delegate to: each check returns false
 * and applyCustomPadding leaves the container unchanged.
 */
package com.f100.main.detail.headerview;

import android.view.View;

public abstract class SubViewDefaults {
    public static boolean shouldFullWidth(DetailCardContainer.SubViewPaddingStyle paddingStyle) {
        return false;
    }

    public static boolean shouldHideTopDivider(DetailCardContainer.SubViewPaddingStyle paddingStyle) {
        return false;
    }

    public static boolean shouldHideBottomDivider(DetailCardContainer.SubViewPaddingStyle paddingStyle) {
        return false;
    }

    public static void applyCustomPadding(DetailCardContainer.SubViewPaddingStyle subViewPaddingStyle, View
                                                  container) {
        // do nothing by default
    }
}
