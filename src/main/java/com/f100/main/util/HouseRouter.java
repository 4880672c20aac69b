/*
 * Turns a house type and id into a router call to the matching detail page. Every public method
 * first passes through detailRoute, which picks the route from the house type and adds the shared
 * extras. The method then adds its own extras and opens the route, in most cases through
 * openWithExtras, which attaches the caller's Bundle. The neighborhood methods open the route
 * directly and take no Bundle. A null Context makes every method return without opening anything.
 */
package com.f100.main.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

/**
 * Opens house detail pages through the router, with the extras the detail pages read
 * (KEY_HOUSE_ID or KEY_NEIGHBORHOOD_ID, INDEX, ENTER_FROM, ELEMENT_FROM, CARD_TYPE, KEY_LOG_PB ...).
 */
public final class HouseRouter {
    /**
     * routeOf and detailRoute switch on these codes; any value outside them opens the second-hand
     * page.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_OLD = 2;
    public static final int TYPE_RENT = 3;
    public static final int TYPE_NEIGHBORHOOD = 4;

    private HouseRouter() {
    }

    public static void open(Context context, HouseOpenParams params, Bundle extras) {
        if (context == null || params == null) {
            return;
        }
        // open_type is always added, so an openType that was never set arrives as 0.
        SmartRoute route = detailRoute(context, params.houseType, params.houseId, params.index,
                params.enterFrom, params.elementFrom, params.cardType, params.logPb)
                .withParam("KEY_SOURCE_PAGE", params.sourcePage)
                .withParam("open_type", params.openType);
        // Only non-empty values are added, so an empty bizTrace or searchId is left out rather
        // than sent.
        if (!TextUtils.isEmpty(params.bizTrace)) {
            route.withParam("KEY_HOUSE_BIZ_TRACE", params.bizTrace);
        }
        if (!TextUtils.isEmpty(params.searchId)) {
            route.withParam("search_id", params.searchId);
        }
        openWithExtras(route, extras);
    }

    public static void open(Context context, HouseRouteParams params, Bundle extras) {
        if (context == null || params == null) {
            return;
        }
        // A non-empty enterFrom wins; otherwise pageType is sent as ENTER_FROM. For example, a
        // null enterFrom with pageType "home" gives ENTER_FROM "home".
        String enterFrom = !TextUtils.isEmpty(params.enterFrom) ? params.enterFrom : params.pageType;
        // search_type is always added, as 0 when it was never set.
        SmartRoute route = detailRoute(context, params.houseType, params.id, params.index, enterFrom,
                params.elementFrom, params.cardType, params.logPb)
                .withParam("search_type", params.searchType);
        openWithExtras(route, extras);
    }

    /**
     * Passes straight to open with HouseRouteParams, so it has the same null checks and the same
     * enterFrom fallback.
     */
    public static void openHouseDetail(Context context, HouseRouteParams params, Bundle extras) {
        open(context, params, extras);
    }

    /** Opens a second-hand house detail page, or the rental page when sourcePage names it. */
    public static void openHouseDetail(Context context, long houseId, String sourcePage, int rank,
                                       String enterFrom, String elementFrom, String cardType,
                                       String logPb, Bundle extras) {
        if (context == null) {
            return;
        }
        // Only a sourcePage exactly equal to "RentDetailActivity" opens the rental page. Any other
        // value, null included, opens the second-hand page. sourcePage is also passed on as
        // KEY_SOURCE_PAGE.
        SmartRoute route = detailRoute(context, "RentDetailActivity".equals(sourcePage) ? TYPE_RENT : TYPE_OLD, houseId, rank, enterFrom, elementFrom,
                cardType, logPb).withParam("KEY_SOURCE_PAGE", sourcePage);
        openWithExtras(route, extras);
    }

    public static void openNewHouseDetail(Context context, long houseId, int rank, String enterFrom,
                                          String elementFrom, String cardType, String logPb,
                                          String source, Bundle extras) {
        if (context == null) {
            return;
        }
        // Always opens the new-house page and passes source on as KEY_SOURCE_PAGE.
        SmartRoute route = detailRoute(context, TYPE_NEW, houseId, rank, enterFrom, elementFrom,
                cardType, logPb).withParam("KEY_SOURCE_PAGE", source);
        openWithExtras(route, extras);
    }

    /**
     * Opens a neighborhood detail page. fromDetail marks an opening from another detail page,
     * which then sends its own go_detail event.
     */
    public static void openNeighborhoodDetail(Context context, boolean fromDetail, long neighborhoodId,
                                              int rank, String enterFrom, String elementFrom,
                                              String searchId, String cardType, String logPb,
                                              String source) {
        if (context == null) {
            return;
        }
        // KEY_SEND_GO_DETAIL_IN_DETAIL carries fromDetail as 1 or 0.
        SmartRoute route = detailRoute(context, TYPE_NEIGHBORHOOD, neighborhoodId, rank, enterFrom,
                elementFrom, cardType, logPb)
                .withParam("KEY_SEND_GO_DETAIL_IN_DETAIL", fromDetail ? 1 : 0)
                .withParam("KEY_SOURCE_PAGE", source);
        if (!TextUtils.isEmpty(searchId)) {
            route.withParam("search_id", searchId);
        }
        // Opened directly rather than through openWithExtras, so no extra_bundle is ever attached
        // here.
        route.open();
    }

    /** As above, with the rank as text; text that is not a number counts as 0. */
    public static void openNeighborhoodDetail(Context context, boolean fromDetail, long neighborhoodId,
                                              String rank, String enterFrom, String elementFrom,
                                              String searchId, String cardType, String logPb,
                                              String source) {
        int rankValue = 0;
        try {
            // A null rank, or text that Integer.parseInt rejects such as "3.0" or " 5" (parseInt
            // does not trim spaces), leaves rankValue at 0.
            rankValue = rank == null ? 0 : Integer.parseInt(rank);
        } catch (NumberFormatException ignored) {
        }
        openNeighborhoodDetail(context, fromDetail, neighborhoodId, rankValue, enterFrom, elementFrom,
                searchId, cardType, logPb, source);
    }

    public static void startNeighborhoodDetail(Context context, boolean fromDetail, long neighborhoodId,
                                               int rank, String enterFrom, String elementFrom,
                                               String searchId, String cardType, String logPb,
                                               String source) {
        // Passes every argument on unchanged to the int-rank openNeighborhoodDetail.
        openNeighborhoodDetail(context, fromDetail, neighborhoodId, rank, enterFrom, elementFrom,
                searchId, cardType, logPb, source);
    }

    /**
     * Any type other than new, rent or neighborhood, including 0, falls to the second-hand route.
     */
    static String routeOf(int houseType) {
        switch (houseType) {
            case TYPE_NEW:
                return "//housedetail/new_house_detail";
            case TYPE_RENT:
                return "//housedetail/rent_detail";
            case TYPE_NEIGHBORHOOD:
                return "//housedetail/neighborhood_detail_v3";
            default:
                return "//housedetail/old_house_detail";
        }
    }

    private static SmartRoute detailRoute(Context context, int houseType, long id, int rank,
                                          String enterFrom, String elementFrom, String cardType,
                                          String logPb) {
        // Neighborhood pages read their id under a different key from the other detail pages, so
        // the key follows the same house type as the route.
        String idKey = houseType == TYPE_NEIGHBORHOOD ? "KEY_NEIGHBORHOOD_ID" : "KEY_HOUSE_ID";
        // rank is sent under INDEX; all six extras are added on every path, whatever the caller
        // passes.
        return SmartRouter.buildRoute(context, routeOf(houseType))
                .withParam(idKey, id)
                .withParam("INDEX", rank)
                .withParam("ENTER_FROM", enterFrom)
                .withParam("ELEMENT_FROM", elementFrom)
                .withParam("CARD_TYPE", cardType)
                .withParam("KEY_LOG_PB", logPb);
    }

    /**
     * The caller's Bundle goes in as one nested extra_bundle parameter and is not merged into the
     * route's own extras; a null Bundle adds nothing. open runs last, after every parameter is
     * set.
     */
    private static void openWithExtras(SmartRoute route, Bundle extras) {
        if (extras != null) {
            route.withParam("extra_bundle", extras);
        }
        route.open();
    }
}
