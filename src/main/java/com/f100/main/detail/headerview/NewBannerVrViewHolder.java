/*
 * Shows a VR item's picture in a GyroscopeImageView next to a Lottie icon view whose animation end
 * listener reissues vrIcon.c() until three ends are counted. The gyroscope effect is switched on
 * only once Glide reports the picture ready. When the context is a LifecycleOwner, the sensor is
 * started on resume and stopped on pause while the item view is attached, and stopped on detach.
 */
package com.f100.main.detail.headerview;

import android.animation.Animator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.android.adapter.TypedViewHolder;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.image.widget.GyroscopeImageView;
import com.ss.android.newmedia.MediaAppContext;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.uilib.lottie.LottieAnimationView;

public class NewBannerVrViewHolder extends TypedViewHolder<DetailBannerVRInfo> implements LifecycleObserver, ItemSelectListener {

    /**
     * Number of finished icon animations; it persists across rebinds of this holder and is reset
     * only by resetAndPlayVrIcon.
     */
    public int playCount;
    private int imageHeight;
    private int screenWidth;
    public GyroscopeImageView gyroImage;
    public BannerClickListener clickListener;

    /**
     * Called by the banner view when this page becomes selected.
     */
    public void playVrIcon() {
        resetAndPlayVrIcon();
    }

    private void resetAndPlayVrIcon() {
        // When vrIcon.b() is true, nothing changes; otherwise the count restarts at zero, so the
        // end listener can again reissue vrIcon.c() after the first and second ends.
        if (vrIcon.b()) {
            return;
        }
        playCount = 0;
        vrIcon.c();
    }

    @Override
    public void onItemSelected(BannerClickListener listener) {
        clickListener = listener;
    }

    public NewBannerVrViewHolder(View itemView) {
        super(itemView);
        gyroImage = itemView.findViewById(R.id.image);
        // A loading drawable on a gray background shows until Glide delivers the picture; the
        // gyroscope stays off until then.
        gyroImage.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.banner_loading));
        gyroImage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.f_gray_7));
        gyroImage.setEnableGyroscope(false);
        vrIcon = itemView.findViewById(R.id.vr_icon);
        imageHeight = (int) UIUtils.dip2Px(itemView.getContext(), 300);
        screenWidth = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        gyroImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                clickListener.onBannerClick((BannerData) getData(), getAdapterPosition(), false);
            }
        });
        vrIcon.a(animationListener);
        // Without a LifecycleOwner context, no observer is added, so resume never starts the
        // sensor.
        if (itemView.getContext() instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) itemView.getContext()).getLifecycle();
            // Adding an observer that a Lifecycle already holds has no effect, so adding it here
            // and again on attach does not create duplicates.
            lifecycle.addObserver(this);
            // The observer is held only while the item view is attached to a window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    lifecycle.addObserver(NewBannerVrViewHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    lifecycle.removeObserver(NewBannerVrViewHolder.this);
                    // Once removed, the observer no longer gets ON_PAUSE, so the sensor is stopped
                    // here directly.
                    gyroImage.stopSensor();
                }
            });
        }
    }

    public final LottieAnimationView vrIcon;

    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Trace: ends raise playCount from 0 to 1 and 1 to 2, each posting vrIcon.c(); the
            // third end reaches 3 and nothing more is posted. Posting defers the call until this
            // callback has returned.
            playCount++;
            if (playCount < 3) {
                vrIcon.post(() -> vrIcon.c());
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        // Follows the host's resume while the observer is registered.
        gyroImage.startSensor();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        // Stops the sensor and resets the view's state on pause.
        gyroImage.stopSensor();
        gyroImage.resetState();
    }

    @Override
    protected void onBindData(@NonNull DetailBannerVRInfo item) {
        if (item == null) {
            return;
        }
        // A rebound holder reissues vrIcon.c() only while fewer than three ends are counted.
        if (playCount < 3) {
            vrIcon.c();
        }
        GlideImageRequest params = new GlideImageRequest(getData().getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        // Loads at screen width by 300dp. The gyroscope is enabled once the resource is ready;
        // both callbacks return false, so Glide still does its normal handling of the result.
        GlideImageLoader.getInstance().loadImageWithListener(MediaAppContext.getAppContext(), params, gyroImage, screenWidth, imageHeight, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                gyroImage.setEnableGyroscope(true);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.detail_new_house_banner_vr;
    }
}
