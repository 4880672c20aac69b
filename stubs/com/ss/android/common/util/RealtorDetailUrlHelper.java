// Stand-in for the outside realtor page URL builder: builds the realtor detail schema with the
// report fields as query parameters.
package com.ss.android.common.util;

import android.content.Context;
import android.net.Uri;

public final class RealtorDetailUrlHelper {
    private RealtorDetailUrlHelper() {
    }

    public static String getRNCacheName(Context context) {
        return "realtor_detail";
    }

    public static String createOpenUrlForRealtor(String realtorId, String groupId, String enterFrom,
                                                 String elementFrom, String originFrom, String logPb, String rank,
                                                 String originSearchId, String searchId, String imprId,
                                                 String reportParams, boolean isLogin, String extra,
                                                 String realtorPosition, String realtorRank, boolean fromSubscribe,
                                                 boolean fromRecommend, String cacheName, String realtorLogPb) {
        Uri.Builder builder = Uri.parse("sslocal://realtor_detail").buildUpon();
        append(builder, "realtor_id", realtorId);
        append(builder, "group_id", groupId);
        append(builder, "enter_from", enterFrom);
        append(builder, "element_from", elementFrom);
        append(builder, "origin_from", originFrom);
        append(builder, "log_pb", logPb);
        append(builder, "rank", rank);
        append(builder, "origin_search_id", originSearchId);
        append(builder, "search_id", searchId);
        append(builder, "impr_id", imprId);
        append(builder, "report_params", reportParams);
        append(builder, "is_login", isLogin ? "1" : "0");
        append(builder, "extra", extra);
        append(builder, "realtor_position", realtorPosition);
        append(builder, "realtor_rank", realtorRank);
        append(builder, "from_subscribe", fromSubscribe ? "1" : "0");
        append(builder, "from_recommend", fromRecommend ? "1" : "0");
        append(builder, "cache_name", cacheName);
        append(builder, "realtor_logpb", realtorLogPb);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null && !value.isEmpty()) {
            builder.appendQueryParameter(key, value);
        }
    }
}
