package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

/**
 * Price ranking of a house, with the buying advice derived from it.
 */
public class HousePriceRank {
    @SerializedName("buy_suggestion")
    private BuySuggestion buySuggestion;

    public BuySuggestion getBuySuggestion() {
        return buySuggestion;
    }


    /** Buying advice: a short title and its text. */
    public static class BuySuggestion {
        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
