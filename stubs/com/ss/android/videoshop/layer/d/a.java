// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Sets up a media view (obfuscated builder): a(videoId), b(coverUrl), a(layers), a(autoPlay), then
// a() applies; the b/c/d flags are kept but change nothing here.
package com.ss.android.videoshop.layer.d;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final SimpleMediaView mediaView;
    private final List<com.ss.android.videoshop.layer.a.a> layers = new ArrayList<>();
    private String videoId;
    private String coverUrl;
    private boolean autoPlay;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;

    public a(SimpleMediaView mediaView) {
        this.mediaView = mediaView;
    }

    public a a(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public a b(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public a a(List<com.ss.android.videoshop.layer.a.a> layers) {
        if (layers != null) {
            this.layers.addAll(layers);
        }
        return this;
    }

    public a a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public a b(boolean flag) {
        this.flagB = flag;
        return this;
    }

    public a c(boolean flag) {
        this.flagC = flag;
        return this;
    }

    public a d(boolean flag) {
        this.flagD = flag;
        return this;
    }

    public void a() {
        mediaView.setVideo(videoId, coverUrl);
        mediaView.addLayers(layers);
        if (autoPlay) {
            mediaView.play();
        }
    }
}
