/*
 * Gson model of the house description block, with titled paragraphs under "list" and the report
 * link under "report_url". Gson leaves a field null when its key is absent, so callers check both
 * getters before use.
 */
package com.f100.main.detail.model.old;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * House description block: titled paragraphs and the link for reporting wrong information.
 */
public class HouseOverView {
    @SerializedName("list")
    private List<HouseOverViewItem> houseOverViewList;

    @SerializedName("report_url")
    private String reportUrl;

    public List<HouseOverViewItem> getHouseOverViewList() {
        return houseOverViewList;
    }

    public String getReportUrl() {
        return reportUrl;
    }


    /** One titled paragraph. */
    public static class HouseOverViewItem {
        /**
         * Title and content are read as the server sends them, with no trimming or defaults.
         */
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
