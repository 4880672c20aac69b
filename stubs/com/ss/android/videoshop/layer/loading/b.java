// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Loading layer.
package com.ss.android.videoshop.layer.loading;

public class b extends com.ss.android.videoshop.layer.a.a {
    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.d;
    }
}
