/*
 * Holds one attribute and value pair read from JSON, with a flag is_single; toString prints all
 * three fields for logging.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

public class BaseInfoItem {
    @SerializedName("attr")
    private String attr;
    @SerializedName("is_single")
    private boolean isSingle;
    @SerializedName("value")
    private String value;

    public String getAttr() {
        return attr;
    }

    public String getValue() {
        return value;
    }

    /**
     * Named isIsSingle after the field isSingle; a flag missing from the JSON reads as false.
     */
    public boolean isIsSingle() {
        return isSingle;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints every field inside quotes, including the boolean, so a null attr shows as 'null'. For
     * example, attr "Area" with value "80" and a false flag prints BaseInfoItem{attr =
     * 'Area',is_single = 'false',value = '80'}.
     */
    @Override
    public String toString() {
        return "BaseInfoItem{" +
                "attr = '" + attr + '\'' +
                ",is_single = '" + isSingle + '\'' +
                ",value = '" + value + '\'' +
                '}';
    }
}
