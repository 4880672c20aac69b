/*
 * Builds the post detail URL by appending query parameters to a fixed sslocal base, in a fixed
 * order: group_id, community_id, log_pb, rank, event_source, then enter_from and page_type from
 * the list's common params; a null value drops its key.
 */
package com.f100.fugc.aggrlist.utils;

import android.net.Uri;

import com.f100.fugc.aggrlist.FeedContext;

import org.json.JSONObject;

/**
 * URLs of the community post detail page.
 */
public final class PostUrlBuilder {
    private static final String POST_DETAIL = "sslocal://ugc_post_detail";

    private PostUrlBuilder() {
    }

    /** Null ids and texts are left out; enter_from and page_type come from the list's params. */
    public static String buildDetailUrl(FeedContext context, Long groupId, String logPb, String rank,
                                        Long communityId, String eventSource) {
        Uri.Builder builder = Uri.parse(POST_DETAIL).buildUpon();
        if (groupId != null) {
            builder.appendQueryParameter("group_id", String.valueOf(groupId));
        }
        if (communityId != null) {
            builder.appendQueryParameter("community_id", String.valueOf(communityId));
        }
        append(builder, "log_pb", logPb);
        append(builder, "rank", rank);
        append(builder, "event_source", eventSource);
        JSONObject common = context == null ? null : context.getEventCommonParamsJson();
        if (common != null) {
            append(builder, "enter_from", common.optString("enter_from", null));
            append(builder, "page_type", common.optString("page_type", null));
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
