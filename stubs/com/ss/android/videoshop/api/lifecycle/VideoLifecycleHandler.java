// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Follows a page's lifecycle: on pause the context's players pause, on destroy they are released.
package com.ss.android.videoshop.api.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.ss.android.videoshop.context.VideoContext;

public class VideoLifecycleHandler implements GenericLifecycleObserver {
    private final VideoContext videoContext;

    public VideoLifecycleHandler(VideoContext videoContext) {
        this.videoContext = videoContext;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (videoContext == null) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            videoContext.pauseAll();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            videoContext.releaseAll();
            source.getLifecycle().removeObserver(this);
        }
    }
}
