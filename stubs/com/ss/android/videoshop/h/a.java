// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Remembers the last play position of each video.
package com.ss.android.videoshop.h;

import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Map<String, Long> POSITIONS = new HashMap<>();

    public static synchronized void a(String videoId, long position) {
        if (videoId != null) {
            POSITIONS.put(videoId, position);
        }
    }

    /** 0 when nothing was saved. */
    public static synchronized long a(String videoId) {
        Long position = POSITIONS.get(videoId);
        return position == null ? 0 : position;
    }
}
