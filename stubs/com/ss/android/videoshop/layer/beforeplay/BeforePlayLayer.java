// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.layer.beforeplay;

public class BeforePlayLayer extends com.ss.android.videoshop.layer.a.a {
    private boolean hasProgress;

    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.j;
    }

    public void setHasProgress(boolean hasProgress) {
        this.hasProgress = hasProgress;
    }

    public boolean hasProgress() {
        return hasProgress;
    }
}
