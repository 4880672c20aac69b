// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Load-fail layer; e() tells whether it is showing (never, as nothing loads).
package com.ss.android.videoshop.layer.loadfail;

public class b extends com.ss.android.videoshop.layer.a.a {
    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.k;
    }

    public boolean e() {
        return false;
    }
}
