package com.f100.main.detail.model.neighbor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Neighborhood reviews block: a title, the first reviews (each a JSON string) with the total count
 * and the list page, and the "write a review" entry.
 */
public class Comment {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private Content content;

    @SerializedName("write")
    private Write commentWrite;

    public String getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public Write getCommentWrite() {
        return commentWrite;
    }

    /** The first items of a list (each item a JSON string), the total count and the full list page. */
    public static class Content {
        @SerializedName("count")
        private int count;

        @SerializedName("schema")
        private String schema;

        @SerializedName("list")
        private List<String> list;

        public int getCount() {
            return count;
        }

        public String getSchema() {
            return schema;
        }

        public List<String> getList() {
            return list;
        }

        /** Same as getList. */
        public List<String> getItems() {
            return list;
        }
    }

    /** Entry that opens the page for writing a review or asking a question. */
    public static class Write {
        @SerializedName("title")
        private String title;

        @SerializedName("button_text")
        private String buttonText;

        @SerializedName("schema")
        private String schema;

        public String getTitle() {
            return title;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getSchema() {
            return schema;
        }
    }
}
