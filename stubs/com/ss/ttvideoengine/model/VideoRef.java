// Stand-in for the outside video engine's video model: its streams by definition.
package com.ss.ttvideoengine.model;

import java.util.HashMap;
import java.util.Map;

public class VideoRef {
    private final Map<Integer, VideoInfo> infos = new HashMap<>();

    public void putVideoInfo(VideoInfo info) {
        infos.put(info.getDefinition(), info);
    }

    /** null when the video has no stream of that definition. */
    public VideoInfo getVideoInfo(int definition) {
        return infos.get(definition);
    }
}
