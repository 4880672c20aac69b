// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Toolbar layer: keeps the full-screen and pause-click listeners it is given.
package com.ss.android.videoshop.layer.toolbar;

public class ToolbarLayer extends com.ss.android.videoshop.layer.a.a {
    private FullScreenListener fullScreenListener;
    private PauseClickListener pauseClickListener;

    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.f;
    }

    public void setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
    }

    public void setPauseClickListener(PauseClickListener listener) {
        this.pauseClickListener = listener;
    }

    public interface FullScreenListener {
        void onFullScreenChange(boolean isFullScreen);
    }

    public interface PauseClickListener {
        void onPauseClick();
    }
}
