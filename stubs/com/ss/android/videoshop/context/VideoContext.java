// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// One per page context: the page's media views, so its lifecycle can pause and release them.
package com.ss.android.videoshop.context;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.ContextWrapper;

import com.ss.android.videoshop.api.lifecycle.VideoLifecycleHandler;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class VideoContext {
    private static final Map<Context, VideoContext> CONTEXTS = new WeakHashMap<>();

    private final Set<SimpleMediaView> mediaViews = Collections.newSetFromMap(new WeakHashMap<>());

    /** The context's Activity (through any wrappers) shares one VideoContext. */
    public static synchronized VideoContext getVideoContext(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            context = c;
        }
        VideoContext videoContext = CONTEXTS.get(context);
        if (videoContext == null) {
            videoContext = new VideoContext();
            CONTEXTS.put(context, videoContext);
        }
        return videoContext;
    }

    public static VideoContext a(Context context) {
        return getVideoContext(context);
    }

    public void registerLifecycleHandler(Lifecycle lifecycle, VideoLifecycleHandler handler) {
        if (lifecycle != null && handler != null) {
            lifecycle.addObserver(handler);
        }
    }

    public void a(Lifecycle lifecycle, VideoLifecycleHandler handler) {
        registerLifecycleHandler(lifecycle, handler);
    }

    public synchronized void addMediaView(SimpleMediaView view) {
        mediaViews.add(view);
    }

    public void pauseAll() {
        for (SimpleMediaView view : snapshot()) {
            view.pause();
        }
    }

    public void releaseAll() {
        for (SimpleMediaView view : snapshot()) {
            view.release();
        }
    }

    private synchronized List<SimpleMediaView> snapshot() {
        return new ArrayList<>(mediaViews);
    }
}
