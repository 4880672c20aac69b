// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Lifecycle handler bound to a VideoContext; see VideoLifecycleHandler.
package com.ss.android.videoshop.a.a;

import com.ss.android.videoshop.api.lifecycle.VideoLifecycleHandler;
import com.ss.android.videoshop.context.VideoContext;

public class a extends VideoLifecycleHandler {
    public a(VideoContext videoContext) {
        super(videoContext);
    }
}
