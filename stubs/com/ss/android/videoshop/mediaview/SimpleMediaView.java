// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// The player view: keeps the video it is given, its layers, listeners and play state. play() and
// pause() switch the state and tell the listeners; position and duration stay 0 unless seeked.
// Obfuscated members: h() play, m() release, l() pause, p() playing, q() paused, j() started, a() has
// a video, a(int) layer of a type, a(f)/b(f) add/remove a play listener, a(long) seek,
// a(mediaview.a) media layout.
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ss.android.videoshop.api.AttachListener;
import com.ss.android.videoshop.api.PlayListener;
import com.ss.android.videoshop.api.PlayerState;
import com.ss.android.videoshop.context.VideoContext;

import java.util.ArrayList;
import java.util.List;

public class SimpleMediaView extends RelativeLayout
        implements com.ss.android.videoshop.layer.b, com.ss.android.videoshop.a.k, PlayerState {
    private final com.ss.android.videoshop.e.b playEntity = new com.ss.android.videoshop.e.b();
    private final List<com.ss.android.videoshop.layer.a.a> layers = new ArrayList<>();
    private final List<PlayListener> playListeners = new ArrayList<>();
    private final List<com.ss.android.videoshop.a.f> playerListeners = new ArrayList<>();
    private AttachListener attachListener;
    private com.ss.android.videoshop.a.a_2 attachCallback;
    private com.ss.android.videoshop.a.e playConfiger;
    private a mediaLayout;
    private int renderMode;
    private boolean started;
    private boolean playing;
    private boolean paused;
    private boolean released;
    private int position;

    public SimpleMediaView(Context context) {
        this(context, null);
    }

    public SimpleMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VideoContext.getVideoContext(context).addMediaView(this);
    }

    public void setVideo(String videoId, String coverUrl) {
        playEntity.setVideoId(videoId);
        playEntity.getBundle().putString("video_cover_url", coverUrl == null ? "" : coverUrl);
    }

    public void addLayers(List<com.ss.android.videoshop.layer.a.a> newLayers) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (com.ss.android.videoshop.layer.a.a layer : newLayers) {
            if (layer == null || layers.contains(layer)) {
                continue;
            }
            layers.add(layer);
            layer.attachHost(this);
            List<Pair<View, RelativeLayout.LayoutParams>> views = layer.a(getContext(), inflater);
            if (views == null) {
                continue;
            }
            for (Pair<View, RelativeLayout.LayoutParams> pair : views) {
                if (pair.first != null && pair.first.getParent() == null) {
                    addView(pair.first, pair.second);
                }
            }
        }
    }

    public void play() {
        if (playing) {
            return;
        }
        released = false;
        started = true;
        playing = true;
        paused = false;
        if (mediaLayout != null) {
            mediaLayout.g(this, playEntity);
        }
        for (PlayListener l : new ArrayList<>(playListeners)) {
            l.onVideoPlay(this, playEntity);
        }
        for (com.ss.android.videoshop.a.f l : new ArrayList<>(playerListeners)) {
            l.c(this, playEntity);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        paused = true;
        for (PlayListener l : new ArrayList<>(playListeners)) {
            l.onVideoPause(this, playEntity);
        }
        for (com.ss.android.videoshop.a.f l : new ArrayList<>(playerListeners)) {
            l.b(this, playEntity);
        }
    }

    public void release() {
        released = true;
        started = false;
        playing = false;
        paused = false;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setAttachListener(AttachListener listener) {
        this.attachListener = listener;
    }

    public void setAttachListener(com.ss.android.videoshop.a.a_2 listener) {
        this.attachCallback = listener;
    }

    public void addPlayListener(PlayListener listener) {
        if (listener != null && !playListeners.contains(listener)) {
            playListeners.add(listener);
        }
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setVideoPlayConfiger(com.ss.android.videoshop.a.e configer) {
        this.playConfiger = configer;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        // A fixed 0 in this stub, whatever video is set and even after a(long) seeks. A player
        // with a loaded video reports that video's length here.
        return 0;
    }

    @Override
    public int d() {
        return position;
    }

    public boolean a() {
        return !TextUtils.isEmpty(playEntity.getVideoId());
    }

    public com.ss.android.videoshop.layer.a.a a(int layerType) {
        for (com.ss.android.videoshop.layer.a.a layer : layers) {
            if (layer.a() == layerType) {
                return layer;
            }
        }
        return null;
    }

    public void a(com.ss.android.videoshop.a.f listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void b(com.ss.android.videoshop.a.f listener) {
        playerListeners.remove(listener);
    }

    public void a(long positionMs) {
        // This stub only stores the position, clamped at 0 and cast to int. getCurrentPosition()
        // and d() then return that same value for as long as play continues, where a real player's
        // position would move on as the video plays.
        position = (int) Math.max(0, positionMs);
    }

    public void a(a layout) {
        if (mediaLayout != null) {
            removeView(mediaLayout);
        }
        mediaLayout = layout;
        if (layout != null) {
            addView(layout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void h() {
        play();
    }

    public void m() {
        release();
    }

    public void l() {
        pause();
    }

    public boolean j() {
        return started;
    }

    /** Whether playback has started, so a pause ends a played span. */
    public boolean k() {
        return started;
    }

    /** Full screen (never here). */
    public boolean n() {
        return false;
    }

    /** Play completed (never here). */
    public boolean o() {
        return false;
    }

    public boolean p() {
        return playing;
    }

    public boolean q() {
        return paused;
    }

    @Override
    public ViewGroup c() {
        return this;
    }

    @Override
    public com.ss.android.videoshop.e.b getPlayEntity() {
        return playEntity;
    }

    @Override
    public boolean execCommand(com.ss.android.videoshop.b.a command) {
        if (command != null && command.getCommand() == com.ss.android.videoshop.b.a.PLAY) {
            play();
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onAttached(this);
            attachListener.onAttachStateChanged(this, false);
        }
        if (attachCallback != null) {
            attachCallback.a(this);
            attachCallback.a(this, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onDetached(this);
            attachListener.onAttachStateChanged(this, false);
        }
        if (attachCallback != null) {
            attachCallback.b(this);
            attachCallback.a(this, false);
        }
    }
}
