/*
 * Plays the banner's video page through a VideoPlayController shared with the other video holders.
 * Binding passes the video info to the controller, and the holder's attach and detach move the
 * controller's view into or out of this item view. Pause is forwarded to the controller.
 * Page-selected and indicator events arrive over the message bus, and autoplay starts only when
 * the event's number equals this holder's position.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.view.View;

import com.f100.main.detail.headerview.video.VideoPlayController;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.banner.BannerViewHolder;

public class DetailBannerVideoHolder extends BannerViewHolder<DetailBannerVideoInfo> {
    private View itemView;
    private VideoPlayController videoController;
    private DetailBannerVideoInfo videoInfo;
    private Context context;
    /**
     * Tracks whether this holder is on the bus, so repeated attach or detach callbacks never
     * register twice or unregister when it is not registered; it starts true because the
     * constructor registers at once.
     */
    private boolean registered;

    public DetailBannerVideoHolder(View itemView, VideoPlayController videoController) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();
        this.videoController = videoController;
        // Registered while its view is in a window, so it hears every index and indicator event and
        // filters them by its own position.
        BusProvider.register(this);
        registered = true;
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    BusProvider.register(DetailBannerVideoHolder.this);
                    registered = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    BusProvider.unregister(DetailBannerVideoHolder.this);
                    registered = false;
                }
            }
        });
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        if (videoController != null) {
            videoController.detachFrom(this.itemView);
        }
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        if (videoController != null) {
            videoController.attachTo(this.itemView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the banner's pause to the shared controller; unlike the attach and detach
        // hooks, this call is made without a null check on the controller.
        videoController.pause();
    }

    @Subscriber
    public void onIndicatorClick(BannerTypes.CountHolder holder) {
        // A null event is ignored, and only the holder whose position equals the event's count
        // starts playback.
        if (holder != null && holder.count == position) {
            videoController.autoPlay();
        }
    }

    @Subscriber
    public void onPageSelected(BannerTypes.IndexHolder holder) {
        // DetailBannerView posts IndexHolder with the indicator's page-type index, and that value
        // is compared here with this holder's adapter position.
        if (holder != null && holder.index == position) {
            videoController.autoPlay();
        }
    }

    @Override
    protected void bindData(DetailBannerVideoInfo data) {
        // Null data returns before the base bind, so the controller keeps whatever video it was
        // given last.
        if (data == null) {
            return;
        }

        super.bindData(data);
        videoInfo = data;
        videoController.bindVideo(videoInfo);
    }
}
