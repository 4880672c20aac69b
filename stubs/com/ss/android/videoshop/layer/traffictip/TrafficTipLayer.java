// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.layer.traffictip;

public class TrafficTipLayer extends b {
}
