// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// A player event sent to layers; b() is its type.
package com.ss.android.videoshop.f;

public class e {
    private final int type;

    public e(int type) {
        this.type = type;
    }

    public int b() {
        return type;
    }
}
