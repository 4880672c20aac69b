/*
 * Builds an in-app schema URL for the house list inside a neighborhood and passes it to
 * AppUtil.startAdsAppActivity to open that screen. Fixed parameters come first, then optional ids,
 * then caller extras, then query_type and channel_id last.
 */
package com.f100.main.detail.v3.utils;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.util.AppUtil;

import java.util.Locale;
import java.util.Map;

public class NeighborhoodListRouter {
    public static void openHouseList(Context context,
                                     String title,
                                     int houseType,
                                     long neighborhoodId,
                                     long houseId,
                                     long excludeId,
                                     String searchSource,
                                     String logpb,
                                     String categoryName,
                                     String elementFrom,
                                     String channelId,
                                     Map<String,String> params) {
        // All values are appended as given, with no encoding applied.
        StringBuilder builder = new StringBuilder("");
        builder.append("fschema://house_list_in_neighborhood?")
                .append("house_type=").append(houseType)
                .append("&title_text=").append(title)
                .append("&search_source=").append(searchSource)
                .append("&log_pb=").append(logpb)
                .append("&category_name=").append(categoryName)
                .append("&element_from=").append(elementFrom);
        // A zero id means absent, so it is left out. For example, with houseId 0 and
        // neighborhoodId 42, only neighborhood_id=42 is added.
        if (houseId != 0L) {
            builder.append("&house_id=").append(houseId);
        }
        if (neighborhoodId != 0L) {
            builder.append("&neighborhood_id=").append(neighborhoodId);
        }
        if (excludeId != 0L) {
            // The excluded id is written under two keys, exclude_id[] and excludeId, with the same
            // value.
            builder.append("&exclude_id[]=").append(excludeId).append("&excludeId=").append(excludeId);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Extra entries with an empty key or an empty value are dropped. A null map adds
                // nothing.
                if (!StringUtils.isEmpty(entry.getKey()) && !StringUtils.isEmpty(entry.getValue())) {
                    builder.append(String.format(Locale.CHINA, "&%s=%s", entry.getKey(), entry.getValue()));
                }
            }
        }
        builder.append("&query_type=be_null");
        builder.append("&channel_id=").append(channelId);
        AppUtil.startAdsAppActivity(context, builder.toString());
    }

}
