/*
 * A horizontally scrolling card of nearby neighborhoods with a title showing the total count and
 * an optional see-all action. setData rebuilds one item view per entry and hooks the scroll
 * listener; each scroll event, and the delayed post from postReportVisibleItems, runs
 * reportVisibleItems, which asks the slide callback which items are on screen and sends a show
 * event once per item position. Positions already reported live in visibleList, which a caller can
 * replace via setVisibleList. The item click listener has to be set before setData, because each
 * item copies it when created, while the see-all listener is read at click time.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.headerview.secondhandhouse.item.NeighborhoodItemView;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.ObservableHorizontalScrollView;

import java.util.List;

/**
 * 周边小区
 */
public class NeighborhoodNearbyView extends LinearLayout implements IDetailSubView {

    private LinearLayout container;
    private Context context;
    private TitleContainerLayout titleLayout;
    private ObservableHorizontalScrollView scrollView;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener viewMoreClickListener;
    private NeighborhoodList neighborhoodList;
    private SlideScrollCallback slideScrollCallback;
    /**
     * Keys are item positions and values group ids; a present key means that position's show event
     * was already sent. It is never cleared here, only replaced through setVisibleList.
     */
    private SparseArray<String> visibleList = new SparseArray<>();
    private String enterFrom;
    private int houseType = 2;

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setOnViewMoreClickListener(View.OnClickListener viewMoreClickListener) {
        this.viewMoreClickListener = viewMoreClickListener;
    }

    /** 设置滑动时记录上屏组件的回调 */
    public void setSlideScrollCallback(SlideScrollCallback slideScrollCallback) {
        this.slideScrollCallback = slideScrollCallback;
    }

    public void setVisibleList(SparseArray<String> visibleList) {
        this.visibleList = visibleList;
    }

    /** 延时50ms上报上屏的组件 */
    public void postReportVisibleItems() {
        // Defers the visibility check by 50 ms on MainHandler, so it sees the layout as it stands
        // then rather than at the time of the call.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 50L);
    }

    /** 上报上屏的组件 */
    public void reportVisibleItems() {

        // Each item's index comes from the position it was bound with in setData, which is also
        // its index into neighborhoodList's items.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NeighborhoodItemView) {
                NeighborhoodItemView view = (NeighborhoodItemView) child;
                String groupId = view.getGroupId();
                int index = view.getPosition();
                // Already-reported positions are skipped, so a position logs at most once however
                // many scroll events arrive.
                if (visibleList.indexOfKey(index) > -1) {
                    continue;
                }
                // Without a callback nothing is recorded, so items seen before the callback is set
                // can still be reported on a later pass.
                if (slideScrollCallback != null && slideScrollCallback.isItemVisible(view)) {
                    visibleList.put(index, groupId);
                    int rank = index;
                    // The be_null defaults are sent when the lookup below throws, for example when
                    // the index is beyond the item list.
                    String logPb = "be_null";
                    String searchId = "be_null";
                    String imprId = "be_null";
                    try {
                        logPb = neighborhoodList.getItems().get(index).getLogPb();
                        searchId = neighborhoodList.getItems().get(index).getSearchId();
                        imprId = neighborhoodList.getItems().get(index).getImprId();
                    } catch (Throwable e) {
                    }
                    slideScrollCallback.onItemShow(rank, groupId, logPb, searchId, imprId);
                }
            }
        }
    }


    public NeighborhoodNearbyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = SkinManager.getInstance().inflate(context, this, R.layout.detail_house_more_neighbourhood2, true);
        addView(view);
        setOrientation(VERTICAL);
        container = (LinearLayout)findViewById(R.id.detail_house_more_neighbourhood_container);
        titleLayout = (TitleContainerLayout)findViewById(R.id.title_detail_house_more_neigh);
        scrollView = (ObservableHorizontalScrollView)findViewById(R.id.related_neighborhood_scrollview);
    }

    /**
     * Only the item views currently in the container are updated; items created by a later setData
     * do not receive these values from here.
     */
    public void updateEnterFrom(String enterFrom, String logPb) {
        this.enterFrom = enterFrom;
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view instanceof NeighborhoodItemView) {
                ((NeighborhoodItemView) view).setEnterFrom(enterFrom);
                ((NeighborhoodItemView) view).setLogPb(logPb);
            }
        }
    }

    public void setData(NeighborhoodList neighborhoodList) {
        this.neighborhoodList = neighborhoodList;
        container.removeAllViews();
        int total = 0;
        // Any exception while building items is swallowed: items added before it stay, and total
        // stays 0 if getTotal was not reached.
        try {
            List<NeighborhoodItemInfo> houses = neighborhoodList.getItems();
            total = neighborhoodList.getTotal();
            for (int i = 0; i < houses.size(); i++) {
                NeighborhoodItemView houseItemView = new NeighborhoodItemView(context);
                // Each item gets its own entry's log_pb and its list index as position, which
                // reportVisibleItems uses to look the entry up again.
                houseItemView.setLogPb(houses.get(i).getLogPb());
                houseItemView.bindNeighborhood(houses.get(i), i);
                houseItemView.setmOnClickListener(itemClickListener);
                container.addView(houseItemView);
            }
        } catch (Throwable e) {
        }
        // The scroll listener is set again on every setData, and each scroll runs a full
        // visibility pass.
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                reportVisibleItems();
            }
        });
        // The string resource is used as a format with the total as its argument; the lambda reads
        // viewMoreClickListener when clicked, so it can be set after setData.
        titleLayout.setTitleAndCallback(String.format(getResources().getString(R.string.neighbourhoods_nearby), total), () -> {
            if (viewMoreClickListener != null) {
                viewMoreClickListener.onClick(titleLayout);
            }
        });
        // See-all is hidden when the data reports no more entries.
        titleLayout.setSeeAllHidden(!neighborhoodList.isHasMore());
    }

    public void setmOnClickListner(View.OnClickListener onClickListner) {
        this.itemClickListener = onClickListner;
    }

    @Override
    public String getName() {
        return "neighborhood_nearby";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
