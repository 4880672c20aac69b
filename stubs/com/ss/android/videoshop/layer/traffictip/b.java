// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Mobile-data warning layer; f() tells whether it is showing (never here).
package com.ss.android.videoshop.layer.traffictip;

public class b extends com.ss.android.videoshop.layer.a.a {
    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.l;
    }

    public boolean f() {
        return false;
    }
}
