/*
 * One question entry parsed by Gson, plus a position field with no JSON key that callers assign
 * through setPosition.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

public class QuestionItem {

    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    @SerializedName("open_url")
    private String openUrl;

    private int position;

    public String getText() {
        return text;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
