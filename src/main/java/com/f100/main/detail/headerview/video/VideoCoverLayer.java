/*
 * Shows a cover over a detail-page video before playback: an inflated cover image and play button.
 * Tapping either one notifies the callback and then hides the layer. a() and b() show and hide the
 * layer at once, while the lazily built animators fade alpha over 300 ms, and the fade-out ends by
 * setting GONE. a(Bundle) loads the cover image. The first call that carries a preload URL shows
 * that URL and then swaps in the real cover. Every other call loads video_cover_url with a
 * placeholder.
 */
package com.f100.main.detail.headerview.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.util.ActivityUtils;

public class VideoCoverLayer extends RelativeLayout implements View.OnClickListener, com.ss.android.videoshop.layer.beforeplay.c.a {
    public ImageView coverView;
    private ImageView playButton;

    private Animator showAnimator;
    private Animator dismissAnimator;
    private com.ss.android.videoshop.layer.beforeplay.c.b callback;
    /**
     * Set after the first bind that had a preload cover. Later binds then skip the preload path
     * even if they carry one.
     */
    private boolean coverPreloaded;
    private final int coverWidth;
    private final int coverHeight;

    @Override
    public void a() {
        setVisibility(VISIBLE);
    }

    @Override
    public void b() {
        setVisibility(GONE);
    }

    @Override
    public void setCallback(com.ss.android.videoshop.layer.beforeplay.c.b callback) {
        this.callback = callback;
    }

    /**
     * Built once and reused. The end listener sets GONE, so the faded-out layer also stops
     * receiving touches and takes no layout space.
     */
    private Animator getDismissAnimator() {
        if (dismissAnimator == null) {
            dismissAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(300);
            dismissAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    UIUtils.setViewVisibility(VideoCoverLayer.this, GONE);
                }
            });
        }
        return dismissAnimator;
    }

    /**
     * Fades from 0 to 1 but never changes visibility, so a GONE layer stays hidden while it runs.
     */
    private Animator getShowAnimator() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(300);
        }
        return showAnimator;
    }

    private void initViews() {
        inflate(getContext(), R.layout.detail_fore_play_layer_layout, this);
        playButton = (ImageView) findViewById(com.f100.housedetail.R.id.play_btn);
        coverView = (ImageView) findViewById(com.f100.housedetail.R.id.cover_drawee_view);
        // The background color fills the cover area until an image arrives.
        coverView.setBackgroundColor(coverView.getContext().getResources().getColor(com.f100.housedetail.R.color.ssxinheihui6));
        coverView.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    public VideoCoverLayer(Context context) {
        super(context);
        initViews();

        // The request size is 300dp tall, and the width is the screen width capped at 1080 px. For
        // example, a 1440 px screen gives 1080 and a 720 px screen gives 720.
        coverHeight = (int) com.ss.android.uilib.UIUtils.dip2Px(getContext(), 300);
        int screenWidth = UIUtils.getScreenWidth(context);
        coverWidth = screenWidth >= 1080 ? 1080 : screenWidth;
    }

    @Override
    public void onClick(View v) {
        if (v == playButton || v == coverView) {
            if (callback != null) {
                callback.d();
            }
            // Hides at once with b() rather than using the fade animator.
            b();
        }
    }

    @Override
    public void a(Bundle bundle) {
        // On API 17 and later, loading is skipped if the hosting activity is already destroyed.
        // Activity.isDestroyed only exists from API 17, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= 17) {
            if (ActivityUtils.getActivity(coverView.getContext()) != null && ActivityUtils.getActivity(coverView.getContext()).isDestroyed()) {
                return;
            }
        }

        String coverUrl = bundle.getString("video_cover_url", "");
        String preCover = bundle.getString("extra_pre_load_cover");
        // Shows the preload image center-cropped right away, then fetches the real cover at
        // coverWidth by coverHeight. Returning true from onResourceReady means the listener sets
        // the drawable itself. Returning false from onLoadFailed leaves failure handling to Glide.
        if (!TextUtils.isEmpty(preCover) && !coverPreloaded) {
            GlideImageLoader.getInstance().displayImage(coverView, preCover, new FImageOptions.Builder().setActualScaleType(ImageView.ScaleType.CENTER_CROP).build());
            GlideImageLoader.getInstance().loadWithListener(coverView.getContext(), coverUrl, coverWidth, coverHeight, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    coverView.setImageDrawable(resource);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            coverPreloaded = true;
        } else {
            // If the bundle has no video_cover_url, the empty default is passed to the loader. The
            // placeholder and error images are centered inside, and the loaded image is
            // center-cropped.
            GlideImageLoader.getInstance().displayImage(
                    coverView,
                    coverUrl,
                    new FImageOptions.Builder()
                            .setPlaceholder(com.f100.housedetail.R.drawable.banner_loading)
                            .setActualScaleType(ImageView.ScaleType.CENTER_CROP)
                            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                            .setErrorScaleType(ImageView.ScaleType.CENTER_INSIDE).setActualScaleType(ImageView.ScaleType.CENTER_CROP)
                            .build());
        }
    }
}
