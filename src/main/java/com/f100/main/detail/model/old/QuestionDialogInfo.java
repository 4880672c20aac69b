/*
 * Gson model for a question dialog: the button text and the list of question items shown in it,
 * both exposed read-only.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionDialogInfo {

    @SerializedName("button_content")
    private String buttonContent;

    @SerializedName("question_items")
    private List<QuestionItem> questionItems;

    public String getButtonContent() {
        return buttonContent;
    }

    public List<QuestionItem> getQuestionItems() {
        return questionItems;
    }
}
