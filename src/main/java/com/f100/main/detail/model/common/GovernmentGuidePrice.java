/*
 * Gson fills each field from the JSON key named in its annotation, and the fields are exposed only
 * through getters, so the object is read-only after parsing. Keys absent from the JSON leave their
 * fields null.
 */
package com.f100.main.detail.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * Official guide price card: up to three value/name pairs and a link to the details.
 */
public class GovernmentGuidePrice {
    @SerializedName("value1")
    private String value1;

    @SerializedName("name1")
    private String name1;

    @SerializedName("value2")
    private String value2;

    @SerializedName("name2")
    private String name2;

    @SerializedName("value3")
    private String value3;

    @SerializedName("open_url")
    private String openUrl;

    public String getValue1() {
        return value1;
    }

    public String getName1() {
        return name1;
    }

    public String getValue2() {
        return value2;
    }

    public String getName2() {
        return name2;
    }

    public String getValue3() {
        return value3;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
