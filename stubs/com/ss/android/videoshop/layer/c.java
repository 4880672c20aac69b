// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Layer types.
package com.ss.android.videoshop.layer;

public class c {
    public static final int b = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int f = 4;
    public static final int j = 5;
    public static final int k = 6;
    public static final int l = 7;
}
