package com.f100.main.detail.model.old;

import com.f100.main.common.Contact;
import com.google.gson.annotations.SerializedName;

/**
 * A realtor's review of the house: the realtor, a short summary and the full text.
 */
public class HouseReviewComment {
    @SerializedName("realtor")
    private Contact realtorInfo;

    @SerializedName("id")
    private String commentId;

    @SerializedName("comment_text")
    private String commentText;

    @SerializedName("content")
    private String commentData;

    public Contact getRealtorInfo() {
        return realtorInfo;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentData() {
        return commentData;
    }
}
