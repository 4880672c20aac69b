/*
 * Gson model for a disclaimer: a plain text string plus a list of rich-text entries. Each entry
 * pairs an int array read from highlight_range with a link_url string. The getters and setters
 * only pass values through, and a key missing from the JSON leaves its field null.
 */
package com.f100.main.detail.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Disclaimer {
    @SerializedName("rich_text")
    private List<RichText> richTextList;
    @SerializedName("text")
    private String text;

    public List<RichText> getRichTextList() {
        return richTextList;
    }

    public String getText() {
        return text;
    }

    public void setRichTextList(List<RichText> richTextList) {
        this.richTextList = richTextList;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The fields are package-private, so code in this package can read them directly as well as
     * through the accessors.
     */
    public static class RichText{
        @SerializedName("highlight_range")
        int [] highlightRange;
        @SerializedName("link_url")
        String linkUrl;

        public int[] getHighlightRange() {
            return highlightRange;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setHighlightRange(int[] highlightRange) {
            this.highlightRange = highlightRange;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
