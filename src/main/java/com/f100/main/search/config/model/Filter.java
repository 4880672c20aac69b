package com.f100.main.search.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One filter group of the search config (a tab of the filter bar) and its options.
 */
public class Filter {
    @SerializedName("tab_id")
    private int tabId;

    @SerializedName("options")
    private List<Option> options;

    public int getTabId() {
        return tabId;
    }

    public List<Option> getOptions() {
        return options;
    }
}
