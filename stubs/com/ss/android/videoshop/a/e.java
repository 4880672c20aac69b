// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Play configuration: picks the stream of a video.
package com.ss.android.videoshop.a;

import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public interface e {
    VideoInfo b(VideoRef videoRef);

    boolean a(VideoRef videoRef);

    boolean a(com.bytedance.common.utility.NetworkUtils.NetworkType networkType);
}
