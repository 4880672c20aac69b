// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Callback of the before-play view: d() when the user taps play.
package com.ss.android.videoshop.layer.beforeplay.c;

public interface b {
    void d();
}
