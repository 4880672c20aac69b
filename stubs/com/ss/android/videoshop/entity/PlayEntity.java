// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// What a media view plays: the video id and a bundle of extras (cover url under "video_cover_url").
package com.ss.android.videoshop.entity;

import android.os.Bundle;

public class PlayEntity {
    private String videoId;
    private final Bundle bundle = new Bundle();

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
