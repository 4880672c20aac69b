package com.f100.fugc.aggrlist.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.f100.fugc.aggrlist.FeedListContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page schemas of community cells, with the list's report fields added as report_params.
 */
public final class DetailSchemaUtils {
    private DetailSchemaUtils() {
    }

    /**
     * schema plus report_params: the list's common params, rank and log_pb. An empty schema is
     * returned as it is.
     */
    public static String buildSchema(FeedListContext context, String schema, int position, String logPb) {
        if (TextUtils.isEmpty(schema)) {
            return schema;
        }
        JSONObject params = new JSONObject();
        JSONObject common = context == null ? null : context.getEventCommonParamsJson();
        try {
            if (common != null) {
                params = new JSONObject(common.toString());
            }
            params.put("rank", position);
            if (!TextUtils.isEmpty(logPb)) {
                params.put("log_pb", new JSONObject(logPb));
            }
        } catch (JSONException ignored) {
        }
        return Uri.parse(schema).buildUpon()
                .appendQueryParameter("report_params", params.toString())
                .build().toString();
    }
}
