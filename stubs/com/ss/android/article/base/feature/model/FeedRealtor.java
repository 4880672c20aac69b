// Stand-in for the outside UGC feed library's realtor model (FeedRealtor).
package com.ss.android.article.base.feature.model;

import com.f100.associate.AssociateInfo;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The realtor who wrote a feed item, with what is needed to call or chat with them.
 */
public class FeedRealtor {

    @SerializedName("realtor_id")
    public long realtorId;

    @SerializedName("realtor_name")
    public String realtorName;

    @SerializedName("avatar_url")
    public String avatarUrl;

    @SerializedName("chat_openurl")
    public String chatOpenUrl;

    @SerializedName("realtor_log_pb")
    public JsonElement realtorLogPb;

    @SerializedName("associate_info")
    public AssociateInfo associateInfo;

    /** realtorLogPb as JSON text, or null. */
    public String getRealtorLogPbStr() {
        return realtorLogPb != null && !realtorLogPb.isJsonNull() ? realtorLogPb.toString() : null;
    }
}
