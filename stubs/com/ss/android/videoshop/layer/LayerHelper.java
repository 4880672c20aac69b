// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Sets up a media view: its layers, video id, cover url, and whether it starts playing at once.
package com.ss.android.videoshop.layer;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

import java.util.ArrayList;
import java.util.List;

public class LayerHelper {

    public static class Builder {
        private final SimpleMediaView mediaView;
        private final List<com.ss.android.videoshop.layer.a.a> layers = new ArrayList<>();
        private boolean autoPlay;
        private String videoId;
        private String coverUrl;

        public Builder(SimpleMediaView mediaView) {
            this.mediaView = mediaView;
        }

        public Builder addLayer(com.ss.android.videoshop.layer.a.a layer) {
            layers.add(layer);
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public void apply() {
            mediaView.setVideo(videoId, coverUrl);
            mediaView.addLayers(layers);
            if (autoPlay) {
                mediaView.play();
            }
        }
    }
}
