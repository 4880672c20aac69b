/*
 * Gson fills the title and the article list from the JSON; the list is the only field with a
 * setter, so callers can replace it after parsing.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Titled list of guide articles ("strategy") for a house or neighborhood.
 */
public class StrategyWrapper {
    @SerializedName("title")
    private String title;

    @SerializedName("article_list")
    private List<Strategy> strategyList;

    public String getTitle() {
        return title;
    }

    public List<Strategy> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(List<Strategy> strategyList) {
        this.strategyList = strategyList;
    }
}
