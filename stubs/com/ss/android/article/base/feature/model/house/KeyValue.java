// Stand-in for the outside house-feed library's data model (KeyValue), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import com.google.gson.annotations.SerializedName;

/**
 * A labelled value of a house or neighborhood ("attr: value"). val is the number behind value,
 * valstr and unit its display parts.
 */
public class KeyValue {
    @SerializedName("id")
    private String id;

    @SerializedName("attr")
    private String attr;

    @SerializedName("value")
    private String value;

    @SerializedName("val")
    private double val;

    @SerializedName("valstr")
    private String valstr;

    @SerializedName("unit")
    private String unit;

    @SerializedName("color")
    private String color;

    @SerializedName("open_url")
    private String openUrl;

    @SerializedName("is_single")
    private boolean single;

    public String getId() {
        return id;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getVal() {
        return val;
    }

    public String getValstr() {
        return valstr;
    }

    public String getUnit() {
        return unit;
    }

    public String getColor() {
        return color;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
