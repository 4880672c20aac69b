package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

/**
 * Neighborhood Q&A block: a title, the first questions (each a JSON string) with the total count
 * and the list page, and the "ask a question" entry.
 */
public class Question {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private Comment.Content content;

    @SerializedName("write")
    private Comment.Write questionWrite;

    public String getTitle() {
        return title;
    }

    public Comment.Content getContent() {
        return content;
    }

    public Comment.Write getQuestionWrite() {
        return questionWrite;
    }

    /** Where a question is asked from. */
    public enum QuestionType {
        NEIGHBORHOOD,
        HOUSE
    }
}
