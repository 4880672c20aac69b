/*
 * Horizontal strip of houses from the same neighborhood on a rental detail page. bindHouses builds
 * one SameNeighborhoodItemView per non-null item, wiring image loading, titles and a click that
 * opens that house's detail page. It also hooks the scroll view so every scroll triggers
 * reportVisibleItems. That method reports each item the slide callback deems visible at most once,
 * keyed by index in visibleIndexes, which a caller can replace with a shared array.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.util.HouseRouter;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.HousePriceItem;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.ObservableHorizontalScrollView;
import com.ss.android.util.log.ErrorLogger;

import java.util.List;

public class SameNeighborhoodView<T extends HousePriceItem> extends LinearLayout implements IDetailSubView {

    private LinearLayout houseContainer;
    private ObservableHorizontalScrollView scrollView;
    private TextView titleView;
    private LinearLayout viewMoreView;
    public String enterFrom;
    private View dividerView;

    private SlideScrollCallback slideListener;
    /**
     * Indexes already reported, mapped to house id; an index present here is not reported again
     * while this array is in use.
     */
    private SparseArray<String> visibleIndexes = new SparseArray<>();

    public void hideDivider() {
        UIUtils.setViewVisibility(dividerView, GONE);
    }

    /**
     * Runs the visibility pass on MainHandler 50 ms later instead of immediately.
     */
    public void scheduleReport() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 50);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.rent_detail_same_neighborhood, this);
        houseContainer = (LinearLayout) findViewById(R.id.rent_same_neighbor_house_container);
        scrollView = (ObservableHorizontalScrollView) findViewById(R.id.rent_same_neighbor_scroll);
        titleView = (TextView) findViewById(R.id.rent_same_neighbor_title);
        dividerView = findViewById(R.id.top_wide_divider);
        viewMoreView = (LinearLayout) findViewById(R.id.rent_same_neighbor_view_more);
    }

    /**
     * Scans children in order. A SameNeighborhoodItemView is reported when its index is not yet
     * recorded and the slide callback judges it visible. It is recorded, then passed to onItemShow
     * with id, log payload, search id and impression id. Without a slide callback nothing is
     * reported.
     */
    public void reportVisibleItems() {
        for (int i = 0, size = houseContainer.getChildCount(); i < size; ++i) {
            View child = houseContainer.getChildAt(i);
            if (child instanceof SameNeighborhoodItemView) {
                SameNeighborhoodItemView itemView = (SameNeighborhoodItemView) child;
                HouseItem exData = itemView.getRelatedExData();
                int index = itemView.getIndex();
                // indexOfKey returns a negative value when the key is absent.
                if (visibleIndexes.indexOfKey(index) <= -1) {
                    if (slideListener != null && slideListener.isItemVisible(itemView)) {
                        // A visible child with no bound item ends the whole scan, so children
                        // after it wait for the next pass.
                        if (exData == null) {
                            return;
                        }
                        visibleIndexes.put(index, exData.getId());
                        slideListener.onItemShow(index, exData.getId(),
                                exData.getLogPb(), exData.getSearchId(), exData.getImprId());
                    }
                }
            }
        }
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setSlideScrollCallback(SlideScrollCallback listener) {
        this.slideListener = listener;
    }

    /**
     * Replacing the array lets a caller keep reported indexes across rebuilds or share them;
     * indexes already in the supplied array count as reported.
     */
    public void setVisibleList(SparseArray<String> list) {
        this.visibleIndexes = list;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public SameNeighborhoodView(Context context) {
        super(context);
        init();
    }

    /**
     * The given listener is invoked from the wrapper's doClick with the clicked view.
     */
    public void setViewMoreClickListener(final View.OnClickListener listener) {
        viewMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Old children are removed even when the new list is empty. In that case the method returns
     * before the title, scroll listener or view-more row are touched.
     */
    public void bindHouses(List<T> houses, int total, boolean isNeedClickMore) {
        houseContainer.removeAllViews();
        if (CollectionUtils.isEmpty(houses)) {
            return;
        }

        try {
            // The index passed to bind is the list position, counting skipped nulls, so [A, null,
            // B] gives A index 0 and B index 2. Those indexes key both reporting and click data.
            for (int i = 0; i < houses.size(); ++i) {
                final HousePriceItem item = houses.get(i);
                if (item == null) {
                    continue;
                }
                final SameNeighborhoodItemView itemView = new SameNeighborhoodItemView(getContext());
                FImageOptions options = new FImageOptions.Builder()
                        .setPlaceholderRes(com.f100.housedetail.R.drawable.list_loading_vertical)
                        .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setActualScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setRoundedCorners(true)
                        .setCornerRadius((int) UIUtils.dip2Px(getContext(), 4))
                        .setBorderColor(ContextCompat.getColor(getContext(), com.f100.housedetail.R.color.ssxinxian1))
                        .setBorderWidth(1)
                        .build();
                GlideImageRequest request = new GlideImageRequest(item.getImageUrl(),
                        "c_unknown", "sc_house_detail_more_house_item");
                if (getContext() instanceof DetailBaseActivity) {
                    request.setCategory("c_house_detail");
                }
                GlideImageLoader.getInstance()
                        .loadRequest(getContext(), itemView.getImageView(), request, options);
                // HouseBaseInfo items use their same-neighborhood title; other items use the
                // generic display title.
                if (item instanceof HouseBaseInfo) {
                    itemView.setMainTitle(((HouseBaseInfo)item).getDisplaySameNeighborhoodTitle());
                } else {
                    itemView.setMainTitle(item.getDisplayTitle());
                }
                itemView.setFirstSubTitle(item.getDisplayPrice());
                itemView.setImageTag(item.getHouseImageTagBean());
                itemView.bind(item, i);
                itemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        try {
                            // The id string is parsed to a long. A non-numeric id throws, and the
                            // exception is caught, printed and sent to ErrorLogger, so the tap
                            // opens nothing.
                            long id = Long.valueOf(item.getId());
                            // Navigation and the go-detail report share the same index, enter
                            // source, same_neighborhood and slide labels, and the item's log
                            // payload.
                            HouseRouter.openHouseDetail(
                                    getContext(), id, "RentDetailActivity", itemView.getIndex(), enterFrom,
                                    "same_neighborhood", "slide", item.getLogPb(), null);
                            ReportHelper.reportGoDetail(
                                    "rent_detail", enterFrom, "same_neighborhood", "slide", String.valueOf(itemView.getIndex()), item.getLogPb());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.report("id parse error", SameNeighborhoodView.class.getSimpleName());
                        }
                    }
                });
                houseContainer.addView(itemView);
            }
        } catch (Throwable e) {
            // stop adding items after the first failure
        }

        // Set on each bind, replacing any earlier listener; every scroll change re-runs the
        // visibility pass.
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                reportVisibleItems();
            }
        });

        // The title counts total, which may differ from the number of cards added.
        titleView.setText(getResources().getString(R.string.houses_in_same_neighbourhood, total));

        if (isNeedClickMore) {
            viewMoreView.setVisibility(VISIBLE);
        } else {
            viewMoreView.setVisibility(GONE);
        }
    }

    @Override
    public String getName() {
        return "same_neighborhood";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
    }
}
