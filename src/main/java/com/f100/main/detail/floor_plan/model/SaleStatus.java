/*
 * Gson model for an item's sale status: a label, a numeric id, and text and background colors kept
 * as strings.
 */
package com.f100.main.detail.floor_plan.model;

import com.google.gson.annotations.SerializedName;

public class SaleStatus {
    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("content")
    private String content;

    /**
     * Primitive, so it stays 0 when the key is missing.
     */
    @SerializedName("id")
    private int id;

    /**
     * Colors stay as the raw strings received; nothing here parses them.
     */
    @SerializedName("text_color")
    private String textColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        return "SaleStatus{" +
                "background_color = '" + backgroundColor + '\'' +
                ",id = '" + id + '\'' +
                ",text_color = '" + textColor + '\'' +
                ",content = '" + content + '\'' +
                "}";
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
