package com.f100.main.search.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A choosable value of a search filter. value is the text sent to the server (for example
 * "[100,200]" for a price range); a "no limit" option excludes all other choices.
 */
public class Option {
    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("options")
    private List<Option> options;

    @SerializedName("is_no_limit")
    private int isNoLimit;

    @SerializedName("selected")
    private boolean selected;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public List<Option> getOptions() {
        return options;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True for the "no limit" choice of a group. */
    public boolean isNoLimitOption() {
        return isNoLimit == 1;
    }
}
