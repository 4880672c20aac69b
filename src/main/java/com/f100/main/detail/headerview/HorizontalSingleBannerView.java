/*
 * Shows a horizontally paged list holding the first banner item and a trailing boolean item,
 * inside a root view whose right margin is negative so the list extends past the view's right
 * edge. The constructor inflates the layout, gives the list a two-holder adapter and attaches a
 * pager helper. The helper's scroll and selection listeners compare the latest drag offset with a
 * fixed negative threshold to choose adapter payloads, and on some selections post a
 * "view_more_slide" event to the message bus. setData fills the adapter after construction.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adapter.multitype.BaseViewHolder;
import com.bytedance.adapter.multitype.MultiTypeAdapter;
import com.f100.android.R;
import com.f100.fugc.ugcbase.pager.OnPageScrollListener;
import com.f100.fugc.ugcbase.pager.OnPageSelectedListener;
import com.f100.fugc.ugcbase.pager.PagerHelperFactory;
import com.f100.fugc.ugcbase.pager.RecyclerPagerHelper;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.helper.ValueHolder;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.ui.ListRecyclerView;
import com.ss.android.uilib.DimenUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HorizontalSingleBannerView extends FrameLayout {
    /**
     * Latest pager offset, written on scroll states 1 and 2 and read by the selection listener to
     * decide whether the drag passed the threshold.
     */
    public float slideOffset;
    /**
     * 40dp converted to pixels and negated, so only a drag further left than 40dp gives an offset
     * below it.
     */
    public final float slideThreshold;
    public MultiTypeAdapter adapter;
    private RecyclerPagerHelper pagerHelper;
    private ListRecyclerView listView;

    /**
     * Each holder the adapter creates that is a NewBannerImageViewHolder receives the listener;
     * other holder types are only passed on to the base callback.
     */
    public void setOnPageClcikListener(final BannerClickListener onPageClickListener) {
        adapter.registerHolderCallback(new MultiTypeAdapter.HolderCallback() {
            @Override
            protected void onHolderCreated(@NonNull BaseViewHolder holder) {
                if (holder instanceof NewBannerImageViewHolder) {
                    ((NewBannerImageViewHolder) holder).onItemSelected(onPageClickListener);
                }
                super.onHolderCreated(holder);
            }
        });
    }

    public HorizontalSingleBannerView(@Nullable Context context) {
        this(context, null);
    }

    public HorizontalSingleBannerView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSingleBannerView(@Nullable final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Computed from the application context rather than the context passed in.
        slideThreshold = -DimenUtils.dip2Px(AbsApplication.getAppContext(), 40f);
        View.inflate(context,
                R.layout.new_detail_banner_layout,
                this);
        this.listView = ((ListRecyclerView) this.findViewById(R.id.view_image));
        this.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Registers the two holder classes that setData's items are bound to.
        this.adapter = MultiTypeAdapter.create(new Class[]{NewBannerImageViewHolder.class, DetailBannerMoreViewHolder.class});
        this.listView.setAdapter((RecyclerView.Adapter) this.adapter);
        View rootview = findViewById(R.id.rootview);
        // negative right margin lets the list run past the right edge of the view
        ((ViewGroup.MarginLayoutParams) rootview.getLayoutParams()).setMargins(0, 0, (int) -DimenUtils.dip2Px(AbsApplication.getAppContext(), 52f), 0);
        // The pager helper must exist before the scroll and selection listeners below can be
        // attached to it.
        pagerHelper = PagerHelperFactory.create(listView, 1);
        pagerHelper.addOnPageScrollListener(new OnPageScrollListener() {
            @Override
            public void onPageScroll(RecyclerPagerHelper helper, int state, float offset) {
                // State 1 only records the offset; state 2 also pushes payloads, (true, false)
                // past the threshold and (false, true) otherwise.
                if (state == 1) {
                    slideOffset = offset;
                } else if (state == 2) {
                    slideOffset = offset;
                    if (slideOffset < slideThreshold) {
                        adapter.notifyPayloads(true, false);
                    } else {
                        adapter.notifyPayloads(false, true);
                    }
                }
            }
        });
        pagerHelper.addOnPageSelectedListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(@Nullable RecyclerPagerHelper helper, int position, int state) {
                switch (state) {
                    case 1:
                        break;
                    case 2:
                        // Unlike the scroll listener, state 2 here notifies only when the drag
                        // passed the threshold.
                        if (slideOffset < slideThreshold) {
                            adapter.notifyPayloads(true, false);
                        }
                        break;
                    case 3:
                        break;
                    // For any other state the payloads are set back to (false, true) 100 ms later
                    // on this view's message queue; the bus event is posted only if the last
                    // offset was below the threshold.
                    default: {
                        if (slideOffset < slideThreshold) {
                            BusProvider.post(new ValueHolder("view_more_slide"));
                            HorizontalSingleBannerView.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyPayloads(false, true);
                                }
                            }, 100);
                        } else {
                            HorizontalSingleBannerView.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyPayloads(false, true);
                                }
                            }, 100);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * An empty list throws on get(0). A list of five items leaves the adapter with two items and
     * TOTAL_COUNT set to 5.
     */
    public final void setData(@NotNull List data) {
        // Clearing first makes repeated calls replace the items instead of appending.
        this.adapter.clear();
        this.adapter.addItem(data.get(0));
        // The boolean item adds a second cell after the single banner item.
        adapter.addItem(true);
        this.adapter.putExtra("TOTAL_COUNT", data.size());
    }
}
