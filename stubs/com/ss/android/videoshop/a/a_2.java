// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Attach listener of a SimpleMediaView: b() on detach, a() on attach, then a(view, attached).
package com.ss.android.videoshop.a;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

public interface a_2 {
    void b(SimpleMediaView view);

    void a(SimpleMediaView view);

    void a(SimpleMediaView view, boolean attached);
}
