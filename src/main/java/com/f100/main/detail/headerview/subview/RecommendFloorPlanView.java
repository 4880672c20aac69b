/*
 * Shows a horizontally scrolling row of recommended floor plans. `setData` rebuilds one item view
 * per recommend entry, and each item gets a debounced click that forwards the item and its
 * position to `OnItemClickListener`. `reportVisibleItems` handles impressions. For each item whose
 * index is not yet in `visibleList` and which `SlideScrollCallback` reports as visible, it records
 * the index and calls `onItemShow` once. It runs on every scroll change and, through
 * `scheduleReport`, 50 ms after posting. `setVisibleList` lets the caller supply the set of
 * already-reported indices.
 */
package com.f100.main.detail.headerview.subview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.floorplan_detail.model.RecommendItem;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ObservableHorizontalScrollView;

import java.util.List;

public class RecommendFloorPlanView extends LinearLayout implements IDetailSubView {

    private TextView titleView;
    private ObservableHorizontalScrollView scrollView;
    private LinearLayout itemContainer;
    private FloorplanInfo floorplanInfo;
    private Context context;
    /**
     * Key is an item index and value its group id. A key's presence means that index has already
     * been reported.
     */
    private SparseArray<String> visibleList = new SparseArray<>();
    private SlideScrollCallback slideScrollCallback;

    @Override
    public void stop() {
        // Only drops the stored context. Listeners and an already posted report stay in place.
        context = null;
    }

    public void scheduleReport() {
        // Posted on the shared main handler after 50 ms, and nothing here removes it.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 50);
    }

    public void reportVisibleItems() {
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = itemContainer.getChildAt(i);
            if (child instanceof com.f100.main.detail.headerview.floorplan.RecommendFloorPlanView) {
                com.f100.main.detail.headerview.floorplan.RecommendFloorPlanView itemView = (com.f100.main.detail.headerview.floorplan.RecommendFloorPlanView) child;
                int index = itemView.getIndex();
                String item = itemView.getGroupId();
                // `indexOfKey` is negative when the index is absent, so only unreported items go
                // on.
                if (visibleList.indexOfKey(index) <= -1) {
                    // Without a callback nothing is recorded, so those items can still be reported
                    // once a callback is set.
                    if (slideScrollCallback != null && slideScrollCallback.isItemVisible(itemView)) {

                        // Recorded before the data lookup, so even an item whose lookup fails is
                        // reported only once.
                        visibleList.put(index, item);
                        String logPb = "be_null";
                        String searchId = "be_null";
                        String imprId = "be_null";
                        // Any failure reading the recommend list, such as a null list or an
                        // out-of-range index, is swallowed and the three fields stay "be_null".
                        try {
                            RecommendItem recommendItem = floorplanInfo.getRecommend().get(index);
                            if (recommendItem != null) {
                                logPb = recommendItem.getLogPb();
                                searchId = recommendItem.getSearchId();
                                imprId = recommendItem.getImprId();
                            }
                        } catch (Throwable ignored) {
                        }
                        slideScrollCallback.onItemShow(index, item, logPb, searchId, imprId);
                    }
                }
            }
        }
    }

    public OnItemClickListener itemClickListener;

    public RecommendFloorPlanView(Context context) {
        this(context, null, 0);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setSlideScrollCallback(SlideScrollCallback slideScrollCallback) {
        this.slideScrollCallback = slideScrollCallback;
    }

    void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.recommend_floor_plan_sub_view, this);
        itemContainer = findViewById(R.id.recommend_floor_plan_list);
        scrollView = findViewById(R.id.recommend_floor_plan_scrollview);
        titleView = findViewById(R.id.recommend_floor_plan_title);
    }

    public void setVisibleList(SparseArray<String> visibleList) {
        this.visibleList = visibleList;
    }

    public void setData(FloorplanInfo floorplanInfo) {
        this.floorplanInfo = floorplanInfo;
        // Only the views are cleared; `visibleList` is kept, so indices reported for earlier data
        // are not reported again.
        itemContainer.removeAllViews();
        List<RecommendItem> itemList = floorplanInfo.getRecommend();
        for (int i = 0; i < itemList.size(); i++) {
            RecommendItem item = itemList.get(i);
            com.f100.main.detail.headerview.floorplan.RecommendFloorPlanView view = new com.f100.main.detail.headerview.floorplan.RecommendFloorPlanView(context);
            view.bind(item, i, item.getId());
            // Captured as a final copy so the click handler reports the position this item had
            // when built.
            final int position = i;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (itemClickListener != null) {
                        // Exceptions thrown by the listener are printed instead of propagating out
                        // of the click.
                        try {
                            itemClickListener.onItemClick(item, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            itemContainer.addView(view);
        }
        // Set on every `setData` call, replacing the previous scroll listener.
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView v, int l, int t, int oldl, int oldt) {
                reportVisibleItems();
            }
        });
    }

    public RecommendFloorPlanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface OnItemClickListener {
        void onItemClick(RecommendItem item, int position);
    }

    @Override
    public String getName() {
        return "related";
    }

    @Override
    public View getView() {
        return this;
    }
}
