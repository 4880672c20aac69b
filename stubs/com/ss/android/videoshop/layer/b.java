// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// What a layer sees of its media view.
package com.ss.android.videoshop.layer;

import android.view.ViewGroup;

public interface b {
    /** The view the layers' views are added to. */
    ViewGroup c();

    com.ss.android.videoshop.e.b getPlayEntity();

    boolean execCommand(com.ss.android.videoshop.b.a command);
}
