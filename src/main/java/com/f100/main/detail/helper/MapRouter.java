/*
 * Opens the map location detail page through SmartRouter, passing coordinates, address, house id,
 * log data and source fields as route parameters. openMapLocation is the plain form and delegates
 * to openMapLocationWithCategory.
 */
package com.f100.main.detail.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

public class MapRouter {
    public static void openMapLocation(Context context, double myLatitude, double myLongitude, String myLocationName,
                                             String houseId, String logPb, String enterFrom, String elementFrom) {
        // Empty category and click type mean the route gets KEY_CLICK_TYPE "map" and no
        // KEY_CATEGORY_NAME, with KEY_IS_PANORAMA false.
        openMapLocationWithCategory(context, "", myLatitude, myLongitude, myLocationName, houseId, logPb, "", enterFrom, elementFrom, false);
    }

    public static void openMapLocationWithCategory(Context context, @Nullable String categoryName, double myLatitude, double myLongitude, String myLocationName, String houseId, String logPb, String clickType, String enterFrom, String elementFrom, boolean isPanorama) {
        // INDEX 0 and CARD_TYPE "left_pic" are the same for every call; KEY_CLICK_TYPE falls back
        // to "map" when clickType is null or empty.
        final SmartRoute smartRoute = SmartRouter
                .buildRoute(context, "//mapplugin/location/detail")
                .withParam("KEY_LATITUDE", myLatitude)
                .withParam("KEY_LONGITUDE", myLongitude)
                .withParam("KEY_ADDRESS", myLocationName)
                .withParam("ELEMENT_FROM", elementFrom)
                .withParam("ENTER_FROM", enterFrom)
                .withParam("INDEX", 0)
                .withParam("HOUSE_ID", houseId)
                .withParam("CARD_TYPE", "left_pic")
                .withParam("KEY_LOG_PB", logPb)
                .withParam("KEY_IS_PANORAMA", isPanorama)
                .withParam("KEY_CLICK_TYPE", TextUtils.isEmpty(clickType) ? "map" : clickType);
        // The category key is added only for a non-empty name, and the route opens only after all
        // parameters are set.
        if (!TextUtils.isEmpty(categoryName)) {
            smartRoute.withParam("KEY_CATEGORY_NAME", categoryName);
        }
        smartRoute.open();
    }
}
