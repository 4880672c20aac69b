/*
 * Gson model of one resident review: avatar URL, name, review text under "content" and a separate
 * "evaluation" string. All four are plain strings, returned unparsed and null when absent.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * A resident's review of the neighborhood.
 */
public class UserEvaluation {
    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("name")
    private String name;

    @SerializedName("content")
    private String content;

    @SerializedName("evaluation")
    private String evaluation;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getEvaluation() {
        return evaluation;
    }
}
