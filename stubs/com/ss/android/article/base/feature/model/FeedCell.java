// Stand-in for the outside UGC feed library's feed cell (FeedCell): the fields of posts, short videos
// and Q&A cells that the detail pages read. Parsing is limited to what parseContent documents.
package com.ss.android.article.base.feature.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a UGC feed. Which parts are filled depends on cellType: post (post, community),
 * short video (ugcVideoEntity), Q&A (wendaEntity).
 */
public class FeedCell extends FeedItem {

    private static final Gson GSON = new Gson();

    public long groupId;
    public JsonElement logPb;
    public int groupSource;
    public String category;
    public String biz_card_src;
    public int richTextMode;
    public int richTextType;
    public JSONObject extraParams;
    public FeedRealtor feedRealtor;
    public Post post;
    public Community community;
    public UgcVideoEntity ugcVideoEntity;
    public WendaEntity wendaEntity;

    public FeedCell(int cellType) {
        super(cellType);
    }

    /**
     * Fills a cell from its JSON: group_id, log_pb, category, the author "realtor" (as feedRealtor)
     * and the Q&A parts "question" and "extra" (as wendaEntity).
     */
    public static void parseContent(FeedCell cell, JSONObject content) {
        if (cell == null || content == null) {
            return;
        }
        cell.groupId = content.optLong("group_id", cell.groupId);
        Object logPb = content.opt("log_pb");
        if (logPb != null && logPb != JSONObject.NULL) {
            cell.logPb = new JsonParser().parse(logPb.toString());
        }
        cell.category = content.optString("category", cell.category);
        JSONObject realtor = content.optJSONObject("realtor");
        if (realtor != null) {
            cell.feedRealtor = GSON.fromJson(realtor.toString(), FeedRealtor.class);
        }
        if (content.has("question") || content.has("extra")) {
            cell.wendaEntity = GSON.fromJson(content.toString(), WendaEntity.class);
        }
    }

    public long getGroupId() {
        return groupId;
    }

    /** log_pb as JSON text, or null. */
    public String getLogPb() {
        return logPb != null && !logPb.isJsonNull() ? logPb.toString() : null;
    }

    public FeedRealtor getRealtor() {
        return feedRealtor;
    }

    /** Tracking fields of this cell for show events: group_id and log_pb. */
    public JSONObject getReportExtra() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("group_id", String.valueOf(groupId));
            extra.put("log_pb", getLogPb() != null ? new JSONObject(getLogPb()) : JSONObject.NULL);
        } catch (JSONException e) {
            // log_pb that is not an object is left out.
        }
        return extra;
    }

    /** A picture with its size. */
    public static class ImageInfo {
        @SerializedName("url")
        public String url;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;
    }

    /** Content of a post: its id and pictures (thumbnails, full size and the two cropped sets). */
    public static class Post {
        public long mGroupId;
        public List<ImageInfo> mThumbImages = new ArrayList<>();
        public List<ImageInfo> mLargeImages = new ArrayList<>();
        public List<ImageInfo> mUgcCutImageList = new ArrayList<>();
        public List<ImageInfo> mU13CutImageList = new ArrayList<>();
    }

    /** The community a post belongs to. */
    public static class Community {
        public long groupId;
    }

    /** A short video. */
    public static class UgcVideoEntity {
        public long id;
        public RawData raw_data;

        public static class RawData {
            public Action action;
            public String detail_schema;
            public List<ImageInfo> thumb_image_list;
            public Video video;
        }

        /** Interaction counts; user_digg and user_repin are 1 or 0. */
        public static class Action {
            public int comment_count;
            public int digg_count;
            public int user_digg;
            public int user_repin;
            public int read_count;
        }

        public static class Video {
            public double duration;
        }
    }

    /** A question with its answer count. */
    public static class WendaEntity {
        @SerializedName("question")
        public Question question;

        @SerializedName("extra")
        public Extra extra;

        public static class Question {
            @SerializedName("title")
            public String title;

            @SerializedName("question_list_schema")
            public String question_list_schema;
        }

        public static class Extra {
            @SerializedName("answer_count")
            public String answer_count;
        }
    }
}
