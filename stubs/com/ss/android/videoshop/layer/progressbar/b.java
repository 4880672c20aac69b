// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Progress bar layer: keeps its percentage, visibility flag and the video's height ratio.
package com.ss.android.videoshop.layer.progressbar;

public class b extends com.ss.android.videoshop.layer.a.a {
    private boolean visible = true;
    private int percent;
    private float ratio;

    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.e;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    public void a(int percent) {
        this.percent = percent;
    }

    /** Height over width of the video. */
    public void c(float ratio) {
        this.ratio = ratio;
    }

    public int getPercent() {
        return percent;
    }
}
