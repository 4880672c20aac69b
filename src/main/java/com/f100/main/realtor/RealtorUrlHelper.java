/*
 * Builds the link that opens the realtor detail page by adding each non-null argument as a query
 * parameter to a fixed base, and derives a page key from a Context that callers can then pass as
 * pageKey. The two public methods do not depend on each other. buildRealtorDetailUrl sends every
 * field through put, which drops null strings.
 */
package com.f100.main.realtor;

import android.content.Context;
import android.net.Uri;

/**
 * URLs of the realtor detail page.
 */
public final class RealtorUrlHelper {
    private static final String REALTOR_DETAIL = "sslocal://realtor_detail";

    private RealtorUrlHelper() {
    }

    /** Builds the realtor page URL; null values are left out. */
    public static String buildRealtorDetailUrl(String realtorId, String groupId, String enterFrom,
                                               String elementFrom, String originFrom, String logPb,
                                               String rank, String originSearchId, String searchId,
                                               String imprId, String reportParams, String isLogin,
                                               String suggestId, String clickPosition,
                                               String enterDetailFrom, boolean fromSubscribe,
                                               boolean showRealtorInfo, String pageKey) {
        Uri.Builder builder = Uri.parse(REALTOR_DETAIL).buildUpon();
        put(builder, "realtor_id", realtorId);
        put(builder, "group_id", groupId);
        put(builder, "enter_from", enterFrom);
        put(builder, "element_from", elementFrom);
        put(builder, "origin_from", originFrom);
        put(builder, "log_pb", logPb);
        put(builder, "rank", rank);
        put(builder, "origin_search_id", originSearchId);
        put(builder, "search_id", searchId);
        put(builder, "impr_id", imprId);
        put(builder, "report_params", reportParams);
        put(builder, "is_login", isLogin);
        put(builder, "suggest_id", suggestId);
        put(builder, "click_position", clickPosition);
        put(builder, "enter_detail_from", enterDetailFrom);
        // The two flags can never be null, so they are always present as 1 for true or 0 for
        // false; for example, fromSubscribe false adds from_subscribe=0.
        put(builder, "from_subscribe", fromSubscribe ? "1" : "0");
        put(builder, "show_realtor_info", showRealtorInfo ? "1" : "0");
        put(builder, "page_key", pageKey);
        // Parameters appear in the order of the put calls above, and Uri.Builder percent-encodes
        // each key and value, so JSON text such as logPb or reportParams is sent encoded.
        return builder.build().toString();
    }

    /** A key identifying the page instance that opens realtor pages. */
    public static String getPageKey(Context context) {
        // Joins the class's simple name and the identity hash in hex; for example, a class named
        // Foo with identity hash 255 gives Foo@ff. A null context returns before getClass is
        // reached.
        return context == null ? "" : context.getClass().getSimpleName() + "@"
                + Integer.toHexString(System.identityHashCode(context));
    }

    /**
     * Only null is skipped, so an empty string is still added as a key with an empty value.
     */
    private static void put(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
