// Stand-in for the outside video engine's stream info (one definition of a video).
package com.ss.ttvideoengine.model;

public class VideoInfo {
    private final int definition;
    private final String url;

    public VideoInfo(int definition, String url) {
        this.definition = definition;
        this.url = url;
    }

    public int getDefinition() {
        return definition;
    }

    public String getUrl() {
        return url;
    }
}
