// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.layer.loading;

public class LoadingLayer extends b {
}
