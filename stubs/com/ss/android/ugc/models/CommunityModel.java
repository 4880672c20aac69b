// Stand-in for the host app's community (social group) model (Gson).
package com.ss.android.ugc.models;

import com.google.gson.annotations.SerializedName;

public class CommunityModel {
    @SerializedName("social_group_id")
    private long groupId;
    @SerializedName("social_group_name")
    private String name;
    @SerializedName("user_auth")
    private int userAuth;
    @SerializedName("has_follow")
    private int hasFollow;
    @SerializedName("chat_status")
    private ChatStatus chatStatus;

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getUserAuth() {
        return userAuth;
    }

    /** 1 when the user follows the group. */
    public int getHasFollow() {
        return hasFollow;
    }

    public ChatStatus getChatStatus() {
        return chatStatus;
    }
}
