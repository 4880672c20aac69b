/*
 * Gson-mapped sale status label with an integer id, display content, and background and text
 * colors, shared by floorplan and recommendation entries. The colors stay raw strings and are not
 * parsed or checked here.
 */
package com.f100.main.detail.floorplan_detail.model;

import com.google.gson.annotations.SerializedName;

public class SaleStatus {

    @SerializedName("background_color")
    private String backgroundColor;
    /**
     * Stays 0 when the key is missing, because Gson leaves primitive fields at their default
     * values.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("content")
    private String content;

    public String getBackgroundColor(){
        return backgroundColor;
    }

    public String getContent(){
        return content;
    }

    public int getId(){
        return id;
    }

    public String getTextColor(){
        return textColor;
    }

    @Override
    public String toString(){
        return
                "SaleStatus{" +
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
