// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Player state as seen by listeners: d() is the play position in ms.
package com.ss.android.videoshop.a;

public interface k {
    int d();
}
