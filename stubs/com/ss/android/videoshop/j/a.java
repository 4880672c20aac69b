// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Progress as a percentage: a(position, duration), 0 when the duration is not positive.
package com.ss.android.videoshop.j;

public class a {
    public static int a(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, position * 100 / duration));
    }
}
