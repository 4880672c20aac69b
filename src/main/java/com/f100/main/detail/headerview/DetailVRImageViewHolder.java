/*
 * Shows one VR page of the detail banner: a GyroscopeImageView picture and a Lottie VR icon. The
 * gyroscope stays disabled until Glide delivers the picture. After that it follows the host
 * lifecycle, starting on resume, stopping and resetting on pause, and stopping on detach. The icon
 * listener counts finished runs in loopCount, and both it and bindData call vrIcon.c() only while
 * that count is below 3.
 */
package com.f100.main.detail.headerview;

import android.animation.Animator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.f100.housedetail.R;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.model.GlideImageRequest;
import com.ss.android.image.widget.GyroscopeImageView;
import com.ss.android.newmedia.NewMediaApplication;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerViewHolder;
import com.ss.android.uilib.lottie.LottieAnimationView;

public class DetailVRImageViewHolder extends BannerViewHolder<DetailBannerVRInfo> implements LifecycleObserver {

    public GyroscopeImageView gyroImage;
    public LottieAnimationView vrIcon;
    /**
     * Counts onAnimationEnd events and is never reset, so the count spans every bind of this
     * holder.
     */
    public int loopCount = 0;

    /**
     * Target size passed to Glide: full screen width by 300 dp, fixed at construction.
     */
    private final int imageHeight;
    private final int imageWidth;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        // A newly added observer is brought up to the current lifecycle state, so re-adding the
        // holder on attach while resumed also lands here.
        gyroImage.startGyroscope();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        // Pause both stops and resets, while the detach listener only stops.
        gyroImage.stopGyroscope();
        gyroImage.resetGyroscope();
    }

    @Override
    protected void bindData(DetailBannerVRInfo data) {
        // super runs before the null check, so the base class also receives null data.
        super.bindData(data);
        if (data == null) {
            return;
        }
        // Once three ends have been counted, rebinding no longer makes this call.
        if (loopCount < 3) {
            vrIcon.c();
        }
        GlideImageRequest imageRequest = new GlideImageRequest(data.getPicUrl(), "c_house_detail", "sc_house_detail_banner");
        GlideImageLoader.getInstance().loadWithListener(
                NewMediaApplication.getAppContext(),
                imageRequest,
                gyroImage,
                imageWidth,
                imageHeight,
                new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Tilt is turned on only once a picture has arrived, and stays off after a
                        // failed load. Returning false in both callbacks lets Glide set the result
                        // on the target as usual.
                        gyroImage.setEnableGyroscope(true);
                        return false;
                    }
                });
    }

    public DetailVRImageViewHolder(View itemView) {
        super(itemView);
        gyroImage = itemView.findViewById(R.id.image);
        vrIcon = itemView.findViewById(R.id.vr_icon);
        gyroImage.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.banner_loading));
        gyroImage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.f_gray_7));
        // Stays off until onResourceReady enables it for the loaded picture.
        gyroImage.setEnableGyroscope(false);
        imageHeight = (int) UIUtils.dip2Px(itemView.getContext(), 300);
        imageWidth = com.bytedance.common.utility.UIUtils.getScreenWidth(itemView.getContext());
        // Replays the VR icon animation until it has run three times.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ++loopCount;
                if (loopCount < 3) {
                    // Posting defers the next call until the current end callback has returned.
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
        vrIcon.a(listener);
        // When the context is not a LifecycleOwner, onResume and onPause never run, so
        // startGyroscope is never called.
        if (itemView.getContext() instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) itemView.getContext()).getLifecycle();
            // Registered at once so lifecycle events reach the holder even before its first
            // attach.
            lifecycle.addObserver(this);
            // Held only while the page view is attached, so pages the banner drops are released.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    lifecycle.addObserver(DetailVRImageViewHolder.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    lifecycle.removeObserver(DetailVRImageViewHolder.this);
                    gyroImage.stopGyroscope();
                }
            });
        }
    }
}
