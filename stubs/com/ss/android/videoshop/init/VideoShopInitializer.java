// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.init;

public class VideoShopInitializer {
    private static boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
