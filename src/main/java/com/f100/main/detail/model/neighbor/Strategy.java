/*
 * Describes one strategy entry as Gson reads it from JSON: display text such as copy, title and
 * subtitle, a schema string, an article id and type, picture and icon URLs, the posting user and
 * raw log data. It is a plain holder in which every top-level field has a getter and a setter.
 * NeighborhoodInfo keeps its strategy key as a raw JsonElement rather than as this type.
 */
package com.f100.main.detail.model.neighbor;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class Strategy {

    /**
     * Field names keep the snake_case of their JSON keys, and so do the accessors, for example
     * getCopy_writing.
     */
    @SerializedName("copy_writing")
    private String copy_writing;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("schema")
    private String schema;
    @SerializedName("group_id")
    private String group_id;
    @SerializedName("article_type")
    private String article_type;
    @SerializedName("user")
    private User user;

    @SerializedName("title")
    private String title;

    @SerializedName("picture")
    private String picture;

    /**
     * This is returned exactly as stored, so it can be null; unlike NeighborhoodInfo.getLogPb,
     * there is no text placeholder.
     */
    @SerializedName("log_pb")
    private JsonElement log_pb;

    @SerializedName("icon_url")
    private String iconUrl;

    public String getCopy_writing() {
        return copy_writing;
    }

    public void setCopy_writing(String copy_writing) {
        this.copy_writing = copy_writing;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public JsonElement getLog_pb() {
        return log_pb;
    }

    public void setLog_pb(JsonElement log_pb) {
        this.log_pb = log_pb;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * User has public fields and no accessors, so callers read them directly and must expect null
     * for any missing key.
     */
    public static class User {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        /**
         * This is an int rather than a boolean, so it stays 0 when has_auth_info is absent, and
         * any value the server sends is kept as is.
         */
        @SerializedName("has_auth_info")
        public int hasAuthInfo;

    }
}
