// Stand-in for the host app's group chat status model (Gson).
package com.ss.android.ugc.models;

import com.google.gson.annotations.SerializedName;

public class ChatStatus {
    @SerializedName("idempotent_id")
    private String idempotentId;
    @SerializedName("conversation_id")
    private String conversationId;
    @SerializedName("conversation_short_id")
    private long conversationShortId;
    @SerializedName("user_status")
    private int userStatus;
    @SerializedName("user_limit")
    private Long userLimit;
    @SerializedName("user_count")
    private int userCount;

    public String getIdempotentId() {
        return idempotentId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    /** null when the group has no member limit. */
    public Long getUserLimit() {
        return userLimit;
    }

    public int getUserCount() {
        return userCount;
    }
}
