/*
 * Plain Gson-mapped holder for a share's cover, title, description, link and video flag, filled
 * from JSON or by the setters. Getters and setters read and write the fields directly with no
 * checks, so each String can be null.
 */
package com.f100.main.common;

import com.google.gson.annotations.SerializedName;

/**
 * What a detail page shares: cover, title, description and link. is_video is kept as the raw int
 * (non-zero means a video share).
 */
public class ShareInfo {

    @SerializedName("cover_image")
    private String coverImage;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("share_url")
    private String shareUrl;

    /**
     * Gson leaves this 0 when the key is absent, so a missing flag reads the same as a non-video
     * share.
     */
    @SerializedName("is_video")
    private int isVideo;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Callers test the raw int themselves; 2 and 1 both mean a video share.
     */
    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }
}
