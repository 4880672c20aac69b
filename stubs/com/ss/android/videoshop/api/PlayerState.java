// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.api;

public interface PlayerState {
    /** ms */
    int getCurrentPosition();

    /** ms; 0 when unknown */
    int getDuration();
}
