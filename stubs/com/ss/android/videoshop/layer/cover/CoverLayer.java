// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.layer.cover;

public class CoverLayer extends com.ss.android.videoshop.layer.a.a {
    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.b;
    }
}
