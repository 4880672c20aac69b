/*
 * Wraps the SimpleMediaView inside a given root view and prepares it for a detail-page banner
 * video. The constructor reuses or creates the player layers, installs the player listener, a
 * video-info chooser and an attach listener, then registers on the message bus. bindVideo hands
 * the video id, cover and new layers to the media view once. Later calls are ignored. Playback is
 * started by autoPlay, by tryAutoPlay, or by a matching GalleryPageInfo bus event, which also
 * seeks. The player listener keeps time in lastPlayTime and sends play, continue, pause, over and
 * retry reports using the VideoReportParams given to setReportInfo.
 */
package com.f100.main.detail.headerview.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.gallery.GalleryPageInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.videoshop.a.a_2;
import com.ss.android.videoshop.a.f;
import com.ss.android.videoshop.a.k;
import com.ss.android.videoshop.mediaview.SimpleMediaView;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayController {
    private View rootView;

    /**
     * Holds only the layers created in initPlayer. Layers already on the media view are reused but
     * not added here. bindVideo passes this list to the media view.
     */
    private List<com.ss.android.videoshop.layer.a.a> layers = new ArrayList<>();

    public SimpleMediaView mediaView;
    private Context context;

    /**
     * Makes the first non-null video info stick. Only bindVideo sets it, and nothing resets it.
     */
    private boolean bound = false;

    public DetailBannerVideoInfo videoInfo;
    /**
     * Mirrors the latest attach-listener state. tryAutoPlay will not start playback while it is
     * false.
     */
    public boolean attached = true;

    private com.ss.android.videoshop.layer.a.a progressBarLayer;
    private com.ss.android.videoshop.layer.a.a trafficTipLayer;
    private com.ss.android.videoshop.layer.a.a loadingLayer;
    private com.ss.android.videoshop.layer.a.a endLayer;
    private com.ss.android.videoshop.layer.a.a loadFailLayer;
    private com.ss.android.videoshop.layer.a.a infoLayer;

    /**
     * Wall-clock millis of the last play-side or pause-side callback. The pause and over reports
     * subtract it from the current time to get their duration.
     */
    public long lastPlayTime = 0;

    /**
     * Not forced, so playback starts only if videoInfo.hasPlayed is already true.
     */
    public void autoPlay() {
        tryAutoPlay(false);
    }

    public void pause() {
        mediaView.l();
    }

    public boolean isPlaying() {
        return mediaView != null && mediaView.p();
    }

    public boolean isPaused() {
        return mediaView != null && mediaView.q();
    }

    public boolean hasMediaSource() {
        return mediaView != null && mediaView.j();
    }

    public void releasePlayback() {
        mediaView.m();
        mediaView.b(playerListener);
    }

    /**
     * Shows the BeforePlayLayer pause view only when trafficTipLayer.f() and loadFailLayer.e() are
     * both false and the preload cover is hidden. The casts require any layer found on the media
     * view under these keys to have exactly these classes.
     */
    public void tryShowEndLayer() {
        if (endLayer != null
                && !((com.ss.android.videoshop.layer.traffictip.b) trafficTipLayer)
                .f() && !((com.ss.android.videoshop.layer.loadfail.b) loadFailLayer).e()
                && !((PreloadCoverLayer) infoLayer).isCoverVisible()) {
            ((BeforePlayLayer) endLayer).showPausePlayView();
        }
    }

    /**
     * For each key, a layer already on the media view is reused. Otherwise a new layer is created
     * and queued in layers, in the order shown, for bindVideo to hand over.
     */
    private void initPlayer() {
        mediaView = rootView.findViewById(R.id.simple_media_view);

        loadingLayer = mediaView.a(com.ss.android.videoshop.layer.c.d);
        if (loadingLayer == null) {
            loadingLayer = new com.ss.android.videoshop.layer.loading.b();
            layers.add(loadingLayer);
        }

        progressBarLayer = mediaView.a(com.ss.android.videoshop.layer.c.e);
        if (progressBarLayer == null) {
            progressBarLayer = new com.ss.android.videoshop.layer.progressbar.b();
            ((com.ss.android.videoshop.layer.progressbar.b) progressBarLayer).a(false);
            layers.add(progressBarLayer);
        }

        loadFailLayer = mediaView.a(com.ss.android.videoshop.layer.c.k);
        if (loadFailLayer == null) {
            loadFailLayer = new com.ss.android.videoshop.layer.loadfail.b();
            layers.add(loadFailLayer);
        }

        infoLayer = mediaView.a(com.ss.android.videoshop.layer.c.b);
        if (infoLayer == null) {
            infoLayer = new PreloadCoverLayer();
            layers.add(infoLayer);
        }
        ((PreloadCoverLayer) infoLayer).updateCover();

        trafficTipLayer = mediaView.a(com.ss.android.videoshop.layer.c.l);
        if (trafficTipLayer == null) {
            trafficTipLayer = new com.ss.android.videoshop.layer.traffictip.b();
            layers.add(trafficTipLayer);
        }

        endLayer = mediaView.a(com.ss.android.videoshop.layer.c.j);
        if (endLayer == null) {
            endLayer = new BeforePlayLayer();
            layers.add(endLayer);
        }

        // releasePlayback removes this same listener.
        mediaView.a(playerListener);
        mediaView.setRenderMode(0);
        mediaView.setVideoPlayConfiger(new com.ss.android.videoshop.a.e() {
            @Override
            public VideoInfo b(VideoRef videoRef) {
                VideoInfo videoInfo = com.ss.android.videoshop.j.b.a(videoRef, 1);
                if (videoInfo != null) {
                    return videoInfo;
                }
                videoInfo = com.ss.android.videoshop.j.b.a(videoRef, 0);
                if (videoInfo != null) {
                    return videoInfo;
                }
                videoInfo = com.ss.android.videoshop.j.b.a(videoRef, 2);
                if (videoInfo != null) {
                    return videoInfo;
                }
                videoInfo = com.ss.android.videoshop.j.b.a(videoRef, 3);
                if (videoInfo != null) {
                    return videoInfo;
                }
                videoInfo = com.ss.android.videoshop.j.b.a(videoRef, 4);
                return videoInfo;
            }

            // Both boolean hooks answer false for every input.
            @Override
            public boolean a(VideoRef videoRef) {
                return false;
            }

            @Override
            public boolean a(NetworkUtils.NetworkType networkType) {
                return false;
            }
        });

        // A custom media view that uses no black cover and keeps its host when released. Its g
        // override is described on VideoMediaView below.
        VideoMediaView videoMediaView = new VideoMediaView(context);
        videoMediaView.setUseBlackCover(false);
        videoMediaView.setHideHostWhenRelease(false);
        mediaView.a(videoMediaView);

        // The b callback always calls l(), the same call that pause() makes. On a detach where n()
        // is false, l() is also called. attached then records the new state, and each detach also
        // tries to show the end layer.
        mediaView.setAttachListener(new a_2() {
            @Override
            public void b(SimpleMediaView view) {
                view.l();
            }

            @Override
            public void a(SimpleMediaView view) {
            }

            @Override
            public void a(SimpleMediaView view, boolean attach) {
                if (!attach && !view.n()) {
                    view.l();
                }
                attached = attach;
                if (!attach) {
                    tryShowEndLayer();
                }
            }
        });
    }

    /**
     * Until this is called, reportInfo is null and every listener report is skipped.
     */
    public void setReportInfo(VideoReportParams reportInfo) {
        this.reportInfo = reportInfo;
    }

    public VideoReportParams reportInfo;

    /**
     * Moves rootView into the container so that it fills it, first removing it from any ViewGroup
     * parent. A container that is not a ViewGroup is ignored, and rootView stays where it was.
     */
    public void attachTo(View container) {
        if (container instanceof ViewGroup) {
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            ((ViewGroup) container).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void detachFrom(View container) {
        // Removes rootView only if its current parent is this container, so passing a stale
        // container does nothing.
        if (rootView.getParent() == container) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public VideoPlayController(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        // The layers and mediaView are set up before registration, so bus events delivered
        // afterwards find them.
        initPlayer();
        BusProvider.register(this);
    }

    /**
     * A null argument is ignored. Once bound, later calls are ignored even if they carry a
     * different video.
     */
    public void bindVideo(DetailBannerVideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        if (!bound) {
            this.videoInfo = videoInfo;
            new com.ss.android.videoshop.layer.d.a(mediaView)
                    .a(videoInfo.getVideoId())
                    .d(false)
                    .b(false)
                    .c(false)
                    .b(videoInfo.getVideoCover())
                    .a(layers).a(false).a();
            mediaView.setRenderMode(0);
            int videoWidth = this.videoInfo.getmVideoWidth();
            int videoHeight = this.videoInfo.getmVideoHeight();
            // Computes height divided by width for the progress bar layer. A zero width or height
            // gives 0 instead of Infinity or NaN. For example, 1280 by 720 gives 720 / 1280 =
            // 0.5625.
            float ratio = videoHeight == 0 || videoWidth == 0 ? 0f : videoHeight * 1.0f / videoWidth;
            ((com.ss.android.videoshop.layer.progressbar.b) progressBarLayer).c(ratio);
            bound = true;
        }
    }

    /**
     * Calls h() only when j() is false, the view is attached, a() is true, the video has played
     * before or isForce is set, and the context is a DetailBaseActivity that is not paused.
     * videoInfo must already be bound once the earlier checks pass. On start, hasPlayed is set so
     * later non-forced calls can also start.
     */
    public void tryAutoPlay(boolean isForce) {
        if (!mediaView.j() && attached && mediaView.a() && (videoInfo.hasPlayed || isForce) && mediaView.getContext() instanceof DetailBaseActivity && !((DetailBaseActivity) mediaView.getContext()).paused) {
            mediaView.h();
            this.videoInfo.hasPlayed = true;
        }
    }

    @Subscriber
    public void onProgressUpdate(GalleryPageInfo info) {
        try {
            // Acts only when the event's url equals this video's id and its width is not negative.
            // Any exception in this block is swallowed.
            if (info != null && this.videoInfo != null && info.getUrl() != null && this.videoInfo.getVideoId() != null
                    && info.getUrl().equals(this.videoInfo.getVideoId()) && info.getWidth() >= 0) {
                if (!((com.ss.android.videoshop.layer.traffictip.b) this.trafficTipLayer).f()) {
                    tryAutoPlay(true);
                }
                // Uses width as a position modulo duration. It is 0 when the event is cached or
                // the duration is 0, which also avoids a modulo by zero. For example, width 75000
                // with duration 60000 seeks to 15000 and sets the progress bar from 15000 of
                // 60000.
                long progress = info.isCached() || this.mediaView.getDuration() == 0 ? 0 : info.getWidth() % this.mediaView.getDuration();
                this.mediaView.a(progress);
                if (this.mediaView.getDuration() > 0) {
                    ((com.ss.android.videoshop.layer.progressbar.b) progressBarLayer).a(com.ss.android.videoshop.j.a.a(progress, this.mediaView.getDuration()));
                }
            }
        } catch (Exception ignored) {
        }


        // Runs for every event, matching or not. An event that is not loaded, or is cached, calls
        // l() and tries the end layer.
        if (!info.isLoaded() || info.isCached()) {
            mediaView.l();
            tryShowEndLayer();
        }
    }

    private f playerListener = new f.a() {

        @Override
        public void c(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            // Restarts the clock, marks hasPlayed, and reports a duration of -1. The event is
            // video_continue when player.d() exceeds 100, otherwise video_play.
            lastPlayTime = System.currentTimeMillis();

            if (videoInfo != null) {
                videoInfo.hasPlayed = true;
            }

            if (reportInfo != null && mediaView != null && videoInfo != null) {
                long duration = -1;
                ReportHelper.reportVideoPlayState(
                        reportInfo.pageType,
                        reportInfo.logPb,
                        reportInfo.cardType,
                        reportInfo.enterFrom,
                        reportInfo.elementFrom,
                        videoInfo.getVideoId(),
                        duration, player.d() > 100 ? "video_continue" : "video_play"
                );
            }
        }

        @Override
        public void b(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            // Reports video_pause only when k() is true, with the time since lastPlayTime as
            // duration. For example, a start at 10000 and this call at 14500 gives 4500. The clock
            // then restarts.
            long curTime = System.currentTimeMillis();
            if (reportInfo != null && mediaView != null && videoInfo != null) {
                if (mediaView.k()) {
                    long duration = curTime - lastPlayTime;
                    ReportHelper.reportVideoPlayState(
                            reportInfo.pageType,
                            reportInfo.logPb,
                            reportInfo.cardType,
                            reportInfo.enterFrom,
                            reportInfo.elementFrom,
                            videoInfo.getVideoId(),
                            duration, "video_pause"
                    );
                }
            }
            lastPlayTime = curTime;

            if (mediaView != null && videoInfo != null) {
                // When o() is false, the video id and current position are passed to
                // com.ss.android.videoshop.h.a.a.
                if (!mediaView.o()) {
                    com.ss.android.videoshop.h.a.a(videoInfo.getVideoId(), mediaView.getCurrentPosition());
                }
            }
        }

        @Override
        public void f(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            super.f(player, commonLayerEvent);

            if (videoInfo != null) {
                videoInfo.hasPlayed = true;
            }
        }

        @Override
        public void e(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            super.e(player, commonLayerEvent);

            // Reports video_over with the time since the last play or pause stamp. lastPlayTime is
            // not reset here.
            long curTime = System.currentTimeMillis();
            long duration = curTime - lastPlayTime;
            if (reportInfo != null && videoInfo != null) {
                ReportHelper.reportVideoPlayState(
                        reportInfo.pageType,
                        reportInfo.logPb,
                        reportInfo.cardType,
                        reportInfo.enterFrom,
                        reportInfo.elementFrom,
                        videoInfo.getVideoId(),
                        duration, "video_over"
                );
            }
        }

        @Override
        public void d(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            // A retry report needs both report params and a bound video, otherwise nothing is
            // sent.
            if (reportInfo == null || videoInfo == null) {
                return;
            }

            ReportHelper.reportVideoRetry(
                    reportInfo.pageType,
                    reportInfo.logPb,
                    reportInfo.cardType,
                    reportInfo.enterFrom,
                    reportInfo.elementFrom,
                    videoInfo.getVideoId()
            );
        }

        @Override
        public void a(k videoStateInquirer, com.ss.android.videoshop.e.b event, int sec, int percent) {
            if (videoInfo != null) {
                // Keeps only the seconds value. The percent argument is unused.
                videoInfo.progress = sec;
            }
        }
    };

    /**
     * After the base g handling, forces the inherited field h to VISIBLE.
     */
    private static class VideoMediaView extends com.ss.android.videoshop.mediaview.a {
        public VideoMediaView(Context context) {
            super(context);
        }

        @Override
        public void g(k player, com.ss.android.videoshop.e.b commonLayerEvent) {
            super.g(player, commonLayerEvent);
            UIUtils.setViewVisibility(h, View.VISIBLE);
        }
    }

    /**
     * Holds the fields copied into every video report. They default to empty strings, but the
     * constructor stores its arguments as given, including nulls, and puts its logPd argument into
     * logPb.
     */
    public static final class VideoReportParams {
        public String pageType = "";
        public String logPb = "";
        public String cardType = "";
        public String enterFrom = "";
        public String elementFrom = "";

        public VideoReportParams(String pageType, String logPd, String cardType, String enterFrom, String elementFrom) {
            this.pageType = pageType;
            this.logPb = logPd;
            this.cardType = cardType;
            this.enterFrom = enterFrom;
            this.elementFrom = elementFrom;
        }
    }
}
