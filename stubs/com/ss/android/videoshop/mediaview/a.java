// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// The media layout inside a SimpleMediaView: h is where the video would be drawn (an empty view).
// g() runs when playback starts.
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class a extends FrameLayout {
    protected View h;
    private boolean useBlackCover = true;
    private boolean hideHostWhenRelease = true;

    public a(Context context) {
        super(context);
        h = new View(context);
        addView(h, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUseBlackCover(boolean useBlackCover) {
        this.useBlackCover = useBlackCover;
    }

    public void setHideHostWhenRelease(boolean hideHostWhenRelease) {
        this.hideHostWhenRelease = hideHostWhenRelease;
    }

    public boolean isHideHostWhenRelease() {
        return hideHostWhenRelease;
    }

    public void g(com.ss.android.videoshop.a.k player, com.ss.android.videoshop.e.b entity) {
    }
}
