// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Picks the stream of a definition from a video model; null when it has none.
package com.ss.android.videoshop.j;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public class b {
    public static VideoInfo a(VideoRef videoRef, int definition) {
        return videoRef == null ? null : videoRef.getVideoInfo(definition);
    }
}
