/*
 * Horizontal detail-page banner that lists picture, VR, video, panorama and "more" items in a
 * RecyclerView, with an indicator strip under it. setData fills the adapter and installs either a
 * paging layout manager with an over-scroll decor or a looping layout manager. Both report page
 * changes through the same positionListener to onPageSelected, which replays the VR icon, tells
 * the select listener and moves the indicator. Tapping the indicator scrolls the list and feeds
 * the same path. While attached, the view is on the message bus, where it follows gallery page
 * changes when paging is off.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.android.adapter.TypedAdapter;
import com.bytedance.android.adapter.TypedViewHolder;
import com.bytedance.common.utility.Lists;
import com.f100.android.R;
import com.f100.fugc.ugcbase.overscroll.OverScrollDecor;
import com.f100.fugc.ugcbase.overscroll.OverScrollHelper;
import com.f100.fugc.ugcbase.overscroll.OverScrollStateListener;
import com.f100.fugc.ugcbase.overscroll.OverScrollUpdateListener;
import com.f100.main.detail.gallery.GalleryPageState;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.headerview.callback.PageIndexListener;
import com.f100.main.detail.headerview.looplayoutmanager.LoopLayoutManager;
import com.f100.main.detail.headerview.looplayoutmanager.OnPositionChangedListener;
import com.f100.main.detail.headerview.looplayoutmanager.PagerLayoutManager;
import com.f100.main.detail.headerview.newhouse.banner.NewhouseBannerIndicator;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.common.PhotoMeta;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ui.ListRecyclerView;
import com.ss.android.uilib.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 新版详情页 - 横滑设计的BannerView。
 */
public final class HorizontalSlideMoreBannerView extends FrameLayout {

    private static final String TAG = "HorizontalSlideMoreBannerView";
    private ListRecyclerView recyclerView;
    private NewhouseBannerIndicator indicator;
    public TypedAdapter adapter;
    private OverScrollDecor snapHelper;
    private List<BaseDetailBannerImageInfo> imageInfos;
    private boolean pagerEnabled;

    /**
     * Negative pull limit of 10dp in pixels; over-scroll offsets below it count as pulled far
     * enough (at density 3 this is -30 px, so an offset of -40 qualifies and -20 does not).
     */
    public final float swipeThreshold = -UIUtils.dip2Px(AbsApplication.getAppContext(), 10);
    private int currentPosition = -1;
    private PageIndexListener bannerSelectListener;
    private IndicatorClickListener indicatorClickListener;
    private OnPositionChangedListener positionListener;
    /**
     * Last over-scroll offset, written by the update listener in states 1 and 2 and read by the
     * state listener to decide what to do.
     */
    public float slideOffset;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets onPagerChanged receive GalleryPageState events; it is undone on detach
        // so a removed view stops getting them.
        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }

    public interface IndicatorClickListener {
        void onIndicatorClick(String url);
    }

    public void setOnBannerSelectListener(PageIndexListener listener) {
        bannerSelectListener = listener;
    }

    public void setOnIndicatorClickListener(IndicatorClickListener listener) {
        indicatorClickListener = listener;
    }

    public HorizontalSlideMoreBannerView(@Nullable Context context) {
        this(context, null);
    }

    public void setIndicatorVisible(boolean visible) {
        if (indicator != null) {
            indicator.setGradientVisible(visible);
        }
    }

    /**
     * Replaces the adapter's holder callback, so only holders created after this call receive the
     * listener, and only those that implement ItemSelectListener; holders that already exist keep
     * whatever they had.
     */
    public void setOnPageClickListener(final BannerClickListener listener) {
        adapter.setHolderCallback(new TypedAdapter.HolderCallback() {
            @Override
            protected void onHolderCreated(@NonNull TypedViewHolder holder) {
                if (holder instanceof ItemSelectListener) {
                    ((ItemSelectListener) holder).onItemSelected(listener);
                }
                super.onHolderCreated(holder);
            }
        });
    }

    public HorizontalSlideMoreBannerView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HorizontalSlideMoreBannerView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.new_detail_banner_layout, this);
        recyclerView = (ListRecyclerView) findViewById(com.f100.housedetail.R.id.followed_list);
        indicator = findViewById(R.id.newhouse_banner_indicator);
        // An indicator tap jumps straight to the page, reports the tapped text, then runs
        // positionListener so the page-selected path runs too; before setData that listener is
        // null and a tap only scrolls.
        indicator.setIndicatorListener((position, text) -> {
            recyclerView.scrollToPosition(position);
            if (indicatorClickListener != null) {
                indicatorClickListener.onIndicatorClick(text);
            }
            if (positionListener != null) {
                positionListener.onPositionChanged(position);
            }
        });
        // Holder classes the adapter may use for the items it is given.
        adapter = TypedAdapter.create(
                NewBannerImageViewHolder.class,
                NewBannerVrViewHolder.class,
                NewBannerVideoHolder.class,
                NeighborBannerPanoramaViewHolder.class,
                DetailBannerMoreViewHolder.class);
        recyclerView.setAdapter(adapter);

    }

    public final void setData(@NotNull List<BaseDetailBannerImageInfo> imageInfos, List<PhotoMeta> photos,
            int selectIndex, boolean pagerEnabled) {
        // Each call replaces the adapter contents and creates a new positionListener, a new layout
        // manager and, in paging mode, a new over-scroll decor.
        adapter.clearData();
        adapter.addData(imageInfos);
        this.imageInfos = imageInfos;
        this.pagerEnabled = pagerEnabled;
        positionListener = position -> onPageSelected(position);

        if (pagerEnabled) {
            PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(getContext());
            pagerLayoutManager.addOnPositionChangedListener(positionListener);
            recyclerView.setLayoutManager(pagerLayoutManager);
            adapter.notifyHolders(true);
            snapHelper = OverScrollHelper.setUpOverScroll(recyclerView, 1);
            // State 1 only records the offset; state 2 also notifies holders with (true, false)
            // once the pull is past swipeThreshold and with (false, true) otherwise, so the
            // holders follow the pull as it changes.
            snapHelper.setOverScrollUpdateListener(new OverScrollUpdateListener() {
                public final void onOverScrollUpdate(@NotNull OverScrollDecor decor, int state, float offset) {
                    switch (state) {
                        case 0:
                            break;
                        case 1:
                            slideOffset = offset;
                            break;
                        case 2:
                            slideOffset = offset;
                            if (slideOffset < swipeThreshold) {
                                adapter.notifyHolders(true, false);
                            } else {
                                adapter.notifyHolders(false, true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            snapHelper.setOverScrollStateListener(new OverScrollStateListener() {
                // Time of the last past-threshold release, per listener; starting at -1 makes the
                // first release always post its event.
                private long lastSlideTime = -1;
                public void onOverScrollStateChange(@Nullable OverScrollDecor decor, int oldState, int newState) {
                    switch (newState) {
                        case 1:
                            break;
                        case 2:
                            if (slideOffset < swipeThreshold) {
                                adapter.notifyHolders(true, false);
                            }
                            break;
                        case 3:
                            break;
                        default:
                            // 越过阈值时发送查看更多事件，1秒内只发一次
                            if (slideOffset < swipeThreshold) {
                                if (System.currentTimeMillis() - lastSlideTime > 1000L) {
                                    BusProvider.post(new ValueHolder("view_more_slide"));
                                }
                                // lastSlideTime is renewed on every past-threshold release, posted
                                // or not, so quick repeats keep the event suppressed: releases at
                                // 0 s, 0.8 s and 1.5 s post only once, since each gap is under one
                                // second. The holders are reset 100 ms later in both branches.
                                postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        adapter.notifyHolders(false, true);
                                    }
                                }, 100L);
                                lastSlideTime = System.currentTimeMillis();
                            } else {
                                postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        adapter.notifyHolders(false, true);
                                    }
                                }, 100L);
                            }
                            break;
                    }
                }
            });
        } else {
            // Looping mode gets no over-scroll decor, so slideOffset and the "view_more_slide"
            // event stay out of play here.
            LoopLayoutManager loopLayoutManager = new LoopLayoutManager(getContext());
            loopLayoutManager.setLoopEnabled(true);
            loopLayoutManager.addOnPositionChangedListener(positionListener);
            recyclerView.setLayoutManager(loopLayoutManager);
        }
        // The indicator is bound last, with the caller's starting index.
        indicator.bindData(imageInfos, photos, selectIndex, pagerEnabled);
    }

    private void onPageSelected(int position) {
        // The holder is null when the position is not laid out yet; then only the listener and the
        // indicator are updated.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof NewBannerVrViewHolder) {
            ((NewBannerVrViewHolder) holder).playVrIcon();
        }
        if (bannerSelectListener != null) {
            bannerSelectListener.onIndexChanged(position);
        }
        if (indicator != null) {
            indicator.onPageChanged(position);
        }
    }

    // 大图页翻页后，同步滚动到对应图片
    @Subscriber
    public void onPagerChanged(GalleryPageState state) {
        // Syncing applies only in looping mode with data present; paging mode ignores gallery
        // events.
        if (pagerEnabled || adapter == null || Lists.isEmpty(adapter.getDataList())) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Only events whose pageCount equals this view's context hash code are handled, so gallery
        // pages opened from another screen do not move this banner.
        if (getContext().hashCode() != state.pageCount) {
            return;
        }
        if (TextUtils.isEmpty(state.title)) {
            return;
        }
        if (!Lists.notEmpty(imageInfos)) {
            return;
        }
        // The first item whose picture URL equals the event title is scrolled to; with no match
        // the position stays as it is.
        for (int i = 0; i < imageInfos.size(); i++) {
            BaseDetailBannerImageInfo info = imageInfos.get(i);
            if (state.title.equals(info.getPicUrl())) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

}
