/*
 * Shows a row of related new-house items on a detail page and reports each item's impression
 * through a SlideScrollCallback. setData builds one NewHouseSquareImageViewHolder per item into
 * the inner container, capped by a remote setting, and registers this view as each holder's
 * listener. onItemClick then opens the tapped item's detail page and sends a go_detail report.
 * checkVisibleItems, usually reached through postCheckVisibility, walks the container's children
 * and records reported positions in visibleList, which a caller may supply through setVisibleList.
 * setData must run before checkVisibleItems, because the check reads items by child index.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.util.HouseRouter;
import com.f100.viewholder.HouseItemActionListener;
import com.f100.viewholder.NewHouseSquareImageViewHolder;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.NewHouseFeedItem;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class NeighborhoodRecommendView extends LinearLayout implements HouseItemActionListener, IDetailSubView {

    /**
     * Holds the item views; child index i matches index i of items, and checkVisibleItems relies
     * on that match.
     */
    private LinearLayout container;
    /**
     * Read once when the view is built; a child whose top on screen is at or below this value is
     * not yet treated as shown.
     */
    private int screenHeight;
    private Context context;
    /**
     * The full list from setData; it can be longer than the child list when the remote limit
     * applies.
     */
    List<NewHouseFeedItem> items;
    /**
     * Keys are child positions already reported and values their group ids; once its size equals
     * the child count, the check returns at once.
     */
    private SparseArray<String> visibleList = new SparseArray<>();
    /**
     * Sent as the logPd field of the go_detail report in onItemClick.
     */
    private String logPb;
    private SlideScrollCallback slideScrollCallback;

    @Override
    public void stop() {
        // Clears the context that setData inflates with and that onItemClick passes to
        // HouseRouter.
        context = null;
    }

    public void postCheckVisibility() {
        // Posts the check to the main handler 50 ms later; each call queues its own check.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVisibleItems();
            }
        }, 50L);
    }

    // Reports each item once, the first time it is on screen
    public void checkVisibleItems() {
        int childCount = container.getChildCount();
        // Every child has already been reported, so there is nothing to scan.
        if (visibleList.size() == childCount) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            // A position reported earlier is never reported again.
            if (visibleList.indexOfKey(i) > -1) {
                continue;
            }
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            // location[1] is the child's top edge on screen. For example, with screenHeight 1920,
            // a child whose top is at 2000 is skipped now and looked at again on a later check.
            if (location[1] < screenHeight) {
                // The "be_null" values stay when items has no entry at i or a getter throws, so
                // the report still goes out with these defaults.
                String groupId = "be_null";
                String rawData = "be_null";
                String searchId = "be_null";
                String imprId = "be_null";
                try {
                    rawData = items.get(i).getLogPb();
                    groupId = items.get(i).getGroupId();
                    searchId = items.get(i).getSearchId();
                    imprId = items.get(i).getImprId();
                } catch (Throwable throwable) {

                }
                // A position is recorded only when the callback also judges the child visible;
                // with no callback set, nothing is recorded and every call rescans all children.
                if (slideScrollCallback != null && slideScrollCallback.isItemVisible(child)) {
                    visibleList.put(i, groupId);
                    slideScrollCallback.onItemShow(i, groupId, rawData, searchId, imprId);
                }
            }
        }
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setSlideScrollCallback(SlideScrollCallback slideScrollCallback) {
        this.slideScrollCallback = slideScrollCallback;
    }

    public void setVisibleList(SparseArray<String> visibleList) {
        this.visibleList = visibleList;
    }

    public NeighborhoodRecommendView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.recommend_neighborhood_sub_view, this);

        container = findViewById(R.id.new_house_recommend_neighborhood_container);
        screenHeight = (int) UIUtils.getScreenHeight(context);
    }

    /**
     * getItems returns a raw List whose elements are cast to HouseItem when bound, so every shown
     * element must be a HouseItem.
     */
    public void setData(NewHouseInfoList list) {
        List houseItems = list.getItems();
        items = houseItems;
        container.removeAllViews();

        int showCount = houseItems.size();
        // The default of -1 means no cap. For example, with 5 items a limit of 3 shows 3, while a
        // limit of 0 or -1 shows all 5.
        int limitSize = AppData.inst().getAppSettings().getFSwitch("f_detail_recommend_court_limit", -1);
        if (limitSize > 0) {
            showCount = Math.min(showCount, limitSize);
        }
        for (int i = 0; i < showCount; i++) {
            View itemView = LayoutInflater.from(context).inflate(NewHouseSquareImageViewHolder.LAYOUT, null);
            NewHouseSquareImageViewHolder viewHolder = new NewHouseSquareImageViewHolder(itemView);
            viewHolder.setItemListener(this);
            viewHolder.setShowDivider(false);
            viewHolder.bindData((HouseItem) houseItems.get(i));
            viewHolder.setContainerPadding(0, 0, 0, 0);
            viewHolder.setContentPadding(0, 0, 0, 0);
            viewHolder.setPosition(i);
            // Margins are in the holder's own units. A single item gets none. With 3 items, the
            // first gets (0,12) and a right divider, the middle one (12,12) and a divider, and the
            // last (12,0) with no divider.
            if (showCount == 1) {
                viewHolder.setHorizontalMargin(0, 0);
            } else {
                if (i == 0) {
                    viewHolder.setShowRightDivider(true);
                    viewHolder.setHorizontalMargin(0, 12);
                } else {
                    if (i == showCount - 1) {
                        viewHolder.setHorizontalMargin(12, 0);
                    } else {
                        viewHolder.setHorizontalMargin(12, 12);
                        viewHolder.setShowRightDivider(true);
                    }
                }
            }
            container.addView(viewHolder.itemView);
        }
    }

    @Override
    public void onItemBound(HouseItem data, int position) {
    }

    @Override
    public void onItemClick(View v, HouseItem data, int position) {
        try {
            // A non-numeric id throws here, so nothing is opened, no go_detail is sent, and the
            // catch reports an id parse error instead.
            long groupId = Long.parseLong(data.getId());
            HouseRouter.openNewHouseDetail(context, groupId, position, "new_detail", "search_related", "slide", data.getLogPb(), NeighborhoodRecommendView.class.getSimpleName(), null);

            // Sent only after the routing call returns without throwing; rank is the holder
            // position set in setData.
            Report.create("go_detail")
                    .pageType("new_detail")
                    .cardType("left_pic")
                    .enterFrom("new_detail")
                    .elementFrom("search_related")
                    .logPd(logPb)
                    .rank(String.valueOf(position))
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
            com.ss.android.util.monitor.ExceptionMonitor.report("id parse error", NeighborhoodRecommendView.class.getSimpleName());
        }

    }

    @Override
    public void onItemChildClick(View itemView, HouseItem data, int position) {
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public boolean needsRebind() {
        return false;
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
