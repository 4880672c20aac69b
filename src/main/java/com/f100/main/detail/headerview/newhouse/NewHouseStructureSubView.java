/*
 * A floor-plan card for a new house that groups plans by room count, shows one group at a time in
 * a horizontal scroller, and reports each plan the first time it scrolls into view. setData stores
 * the Floorplan and builds sorted room-count groups. It then either shows the single group
 * directly or builds one tab per group, where selecting a tab swaps the shown plans. Scrolling
 * calls checkVisibleItems, which asks the SlideScrollCallback whether each item is visible and
 * records reported indexes so none is reported twice. Tab choices are reported once as the default
 * selection and as clicks after that.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.graphics.PointF;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.depend.utility.CollectionUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.headerview.newhouse.itemview.NewHouseStructureItemView;
import com.f100.main.detail.callback.SlideScrollCallback;
import com.f100.main.detail.floor_plan.FloorplanRoomGroup;
import com.f100.main.detail.helper.MainHandler;
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem;
import com.ss.android.article.base.feature.model.house._new.Floorplan;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.uilib.ObservableHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewHouseStructureSubView extends LinearLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    public interface OnFloorplanItemListener {

        void onFloorplanClick(FloorpanListItem floorplan, int position);

        void onFloorplanExpose(FloorpanListItem floorplan, int position);
    }

    private TitleContainerLayout titleLayout;
    private StructureCustomTabLayout tabLayout;

    private SlideScrollCallback slideScrollCallback;
    private View.OnClickListener viewMoreClickListener;
    private int horizontalPadding;
    /**
     * Starts as the Floorplan's default room count. buildRoomGroups keeps it only when some plan
     * has that count, and otherwise uses the smallest count.
     */
    private int selectedRoomCount;
    private Context context;
    private OnFloorplanItemListener itemClickListener;
    private ObservableHorizontalScrollView scrollView;
    private LinearLayout structureContainer;
    private Floorplan floorplan;
    private final int singleTabType = 1;
    private final int multiTabType = 2;
    private List<FloorplanRoomGroup> roomGroups = new ArrayList<>();
    /**
     * Keyed by an item's index in the full floorplan list, with its group id as the value. A key's
     * presence means that item was already reported. setVisibleList can swap in a map shared with
     * the caller.
     */
    private SparseArray<String> visibleGroupIds = new SparseArray<>();
    /**
     * Stays false while buildTabs applies the initial selection, so that selection is not reported
     * as a click. It turns true right after the default report.
     */
    public boolean clickReportEnabled = false;

    @Override
    public void stop() {
        context = null;
    }

    /**
     * Runs the visibility check 50 ms later on MainHandler instead of at once.
     */
    public void postCheckVisibleItems() {
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVisibleItems();
            }
        }, 50);
    }

    // Reports each floorplan item once, the first time it becomes visible
    public void checkVisibleItems() {
        int count = structureContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = structureContainer.getChildAt(i);
            if (view instanceof NewHouseStructureItemView) {
                NewHouseStructureItemView floorplanItem = (NewHouseStructureItemView) view;
                int index = floorplanItem.getIndex();
                String groupId = floorplanItem.getGroupId();
                // indexOfKey returns a negative value when the index is absent, meaning the item
                // has not been reported yet.
                if (visibleGroupIds.indexOfKey(index) <= -1) {
                    // Without a callback nothing is recorded, so items stay eligible for reporting
                    // once a callback is set.
                    if (slideScrollCallback != null && slideScrollCallback.isItemVisible(floorplanItem)) {
                        visibleGroupIds.put(index, groupId);
                        // "be_null" is what gets sent when the list entry or its fields cannot be
                        // read.
                        String logPb = "be_null";
                        String searchId = "be_null";
                        String imprId = "be_null";
                        // An index outside the list, or any other failure in the lookup, is
                        // swallowed, and the placeholders are sent instead.
                        try {
                            if (floorplan != null && floorplan.getFloorplanList() != null) {
                                FloorpanListItem item = floorplan.getFloorplanList().get(index);
                                if (item != null) {
                                    logPb = item.getLogPb();
                                    searchId = item.getSearchId();
                                    imprId = item.getImprId();
                                }
                            }
                        } catch (Throwable e) {
                        }
                        slideScrollCallback.onItemShow(index, groupId, logPb, searchId, imprId);
                    }
                }
            }
        }
    }

    public void setOnItemClickListener(OnFloorplanItemListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnViewMoreClickListener(View.OnClickListener listener) {
        this.viewMoreClickListener = listener;
    }

    public void setSlideScrollCallback(SlideScrollCallback slideScrollCallback) {
        this.slideScrollCallback = slideScrollCallback;
    }

    public void setVisibleList(SparseArray<String> visibleGroupIds) {
        this.visibleGroupIds = visibleGroupIds;
    }

    public NewHouseStructureSubView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void setCustomPadding(View itemView) {
        itemView.setPadding(0, (int) UIUtils.dip2Px(getContext(), 12), 0, (int) UIUtils.dip2Px(getContext(), 12));
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_house_detail_structure, this);
        titleLayout = (TitleContainerLayout) findViewById(R.id.title_nh_detail_structure);
        tabLayout = (StructureCustomTabLayout) findViewById(R.id.room_count_scroll_view);
        structureContainer = (LinearLayout) findViewById(R.id.new_house_detail_structure_container);
        scrollView = (ObservableHorizontalScrollView) findViewById(R.id.new_house_structure_scroll_view);
        horizontalPadding = (int) UIUtils.dip2Px(context, 12);
    }

    /**
     * Counts plans per room count and appends one group per count to roomGroups. For example,
     * counts 3, 2, 3, 4 with default 5 give groups 2 (1 plan), 3 (2) and 4 (1); 5 is absent, so
     * selectedRoomCount becomes 2.
     */
    private void buildRoomGroups(List<FloorpanListItem> floorpanList) {
        if (CollectionUtils.isEmpty(floorpanList)) {
            return;
        }
        SparseIntArray countArray = new SparseIntArray();
        boolean containsDefaultCount = false;
        for (int i = 0; i < floorpanList.size(); i++) {
            int roomCount = floorpanList.get(i).getRoomCount();
            // SparseIntArray.get returns 0 for a missing key, so the first plan with a given count
            // stores 1.
            int roomItemCount = countArray.get(roomCount);
            countArray.put(roomCount, roomItemCount + 1);
            if (roomCount == selectedRoomCount) {
                containsDefaultCount = true;
            }
        }
        int groupSize = countArray.size();
        for (int i = 0; i < groupSize; i++) {
            FloorplanRoomGroup group = new FloorplanRoomGroup(countArray.keyAt(i), countArray.valueAt(i));
            roomGroups.add(group);
        }
        Collections.sort(roomGroups, (o1, o2) -> o1.getRoomCount() - o2.getRoomCount());
        // floorplan must already be set here, which setData does before calling this method.
        selectedRoomCount = containsDefaultCount ? floorplan.getDefaultRoomCount() : roomGroups.get(0).getRoomCount();
    }

    /**
     * Adds one tab per group, labelled from its room count and item count and tagged with its room
     * count; onTabSelected casts that tag back to int.
     */
    private void buildTabs(int floorpanType) {
        if (CollectionUtils.isEmpty(roomGroups)) {
            return;
        }
        int index = 0;
        int selectedIndex = 0;
        for (FloorplanRoomGroup group : roomGroups) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(group.getRoomCount() + "" + group.getItemCount() + ")");
            tab.setTag(group.getRoomCount());
            tabLayout.addTab(tab);
            // The group equal to the requested count is shown right away and its tab index is
            // remembered. If no group matches, index 0 is selected.
            if (group.getRoomCount() == floorpanType) {
                showRoomCount(group.getRoomCount());
                selectedIndex = index;
            }
            index++;
        }
        // The listener is added after all tabs, so no selection made while adding tabs reaches it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    int roomCount = (int) tab.getTag();

                    showRoomCount(roomCount);

                    if (clickReportEnabled) {
                        reportTabClick(roomCount + "", "click");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This selection may reach onTabSelected and show that group. clickReportEnabled is still
        // false here, so the selection is sent only as the "default" report below.
        tabLayout.selectTabAt(selectedIndex);
        FloorplanRoomGroup group = roomGroups.get(selectedIndex);
        if (group != null) {
            reportTabClick(group.getRoomCount() + "", "default");
            clickReportEnabled = true;
        }
    }

    /**
     * Rebuilds the scroller with each plan whose room count matches. Each plan is bound with its
     * index in the full list so that visibility reports can look it up later. An empty plan list
     * leaves the current items in place, and the floorplan field must be non-null.
     */
    public void showRoomCount(int roomCount) {
        List<FloorpanListItem> floorplanList = floorplan.getFloorplanList();
        if (CollectionUtils.isEmpty(floorplanList)) {
            return;
        }
        structureContainer.removeAllViews();
        for (int i = 0; i < floorplanList.size(); i++) {
            // This local shadows the floorplan field.
            FloorpanListItem floorplan = floorplanList.get(i);
            if (floorplan.getRoomCount() == roomCount) {
                NewHouseStructureItemView v = new NewHouseStructureItemView(context);
                v.bind(floorplan, i);
                LinearLayout.LayoutParams params = (LayoutParams) v.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Every item gets a 12 dp right margin. The step after the loop resets the last
                // item's margin to 0 so no gap trails the row.
                params.rightMargin = (int) UIUtils.dip2Px(getContext(), 12);
                structureContainer.addView(v, params);

                v.setOnItemClickListener(itemClickListener);
            }
        }

        // When no plan matched, getChildAt(-1) returns null and the margin reset is skipped.
        View child = structureContainer.getChildAt(structureContainer.getChildCount() - 1);
        if (child != null && child instanceof NewHouseStructureItemView) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            params.rightMargin = 0;
            child.setLayoutParams(params);
        }
    }

    public void setData(Floorplan floorplan) {
        this.floorplan = floorplan;
        // floorplan must be non-null. Its default room count seeds selectedRoomCount before the
        // groups are built.
        this.selectedRoomCount = floorplan.getDefaultRoomCount();
        List<FloorpanListItem> floorplanList = floorplan.getFloorplanList();
        buildRoomGroups(floorplanList);
        if (CollectionUtils.isEmpty(roomGroups)) {
            return;
        }
        // One group needs no tabs, so the tab row is hidden and the scroller gets 12 dp of top
        // padding instead.
        if (roomGroups.size() <= 1) {
            UIUtils.setViewVisibility(tabLayout, GONE);
            scrollView.setPadding(0, horizontalPadding, 0, 0);
            for (FloorplanRoomGroup group : roomGroups) {
                showRoomCount(group.getRoomCount());
            }
        } else {
            buildTabs(selectedRoomCount);
            scrollView.setPadding(0, 0, 0, 0);
        }
        // The title shows the total plan count. See-all is hidden, and its tap ignored, unless the
        // list has at least two plans.
        titleLayout.setTitleAndCallback(floorplan.getTotalNumber() + "", () -> {
            if (viewMoreClickListener != null && floorplanList.size() >= 2) {
                viewMoreClickListener.onClick(titleLayout);
            }
        });

        titleLayout.setSeeAllText("");
        // Every horizontal scroll rechecks visibility, so items that scroll into view get
        // reported.
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                checkVisibleItems();
            }
        });
        titleLayout.setSeeAllHidden(floorplanList.size() >= 2 ? false : true);
    }

    /**
     * Sends a click_tab event for the house_model element, with enter_from and page_type read from
     * the DataCenter tied to context. enterType is "default" for the initial tab and "click" for
     * later taps.
     */
    public void reportTabClick(String tabName, String enterType) {
        Report.create("click_tab")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .enterFrom(DataCenter.of(context).getString("enter_from"))
                .pageType(DataCenter.of(context).getString("page_type"))
                .elementType("house_model")
                .tabName(tabName)
                .enterType(enterType)
                .send();
    }

    /**
     * Room-count tab row with its own routing of touch gestures between itself and scrolling
     * parents.
     */
    public static class StructureCustomTabLayout extends CustomTabLayout {

        public StructureCustomTabLayout(Context context) {
            super(context);
        }

        public StructureCustomTabLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StructureCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // Keeps horizontal drags for the tabs; lets the parent take mostly vertical drags
        // and rightward drags when the tabs are already scrolled to the start
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every gesture starts with the parent barred from intercepting, and each MOVE
                    // event then decides who keeps it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastTouchPoint is updated on every event, so these deltas are measured from
                    // the previous event, not from the DOWN point.
                    float dx = x - lastTouchPoint.x;
                    float dy = y - lastTouchPoint.y;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // At the left end, a rightward drag cannot scroll the tabs any further, so
                        // the parent may take it.
                        if (computeHorizontalScrollOffset() == 0 && dx > 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // A mostly vertical move goes to the parent only when |dy| exceeds |dx| by
                        // more than 10 px. For example, dx 4 and dy 20 give 16 and release the
                        // gesture, while dx 8 and dy 12 give 4 and keep the tabs in control.
                        if (Math.abs(Math.abs(dy) - Math.abs(dx)) > 10) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            lastTouchPoint.x = x;
            lastTouchPoint.y = y;
            return super.dispatchTouchEvent(event);
        }

        private PointF lastTouchPoint = new PointF();
    }

    @Override
    public String getName() {
        return "house_model";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hasBottomDivider() {
        // Divider and width choices are delegated to SubViewDefaults.
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }
}
