/*
 * Shows a new-house timeline as a horizontal row of entries, with a text area below that holds the
 * description of the chosen entry. setData wraps each timeline item in a MomentItem, selects the
 * first one, binds the list to the adapter, and fills the title and the first description. A
 * selection callback from the row holders then swaps the text, and taps on the title or content
 * area go to viewMoreCallback. The nested RecyclerView decides, move by move, whether its parent
 * may take over the touch stream.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.android.adapter.ViewHolderAdapter;
import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.SubViewHelper;
import com.f100.main.detail.headerview.subview.HeaderSubView;
import com.f100.main.detail.headerview.newhouse.callback.ViewMoreCallback;
import com.f100.main.detail.headerview.newhouse.itemview.FloorMomentViewHolder;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示详情中间楼盘动态数据的 ViewCell
 */
public class NewHouseEstateDynamicSubView extends LinearLayout implements HeaderSubView, IDetailSubView {
    Context context;
    private RecyclerView momentList;
    private TextView titleText;
    private ViewHolderAdapter adapter;
    /**
     * Selection state lives on these wrappers; getSelectedPosition reads it back, and it stays
     * null until setData gets a non-empty list.
     */
    private List<FloorMomentViewHolder.MomentItem> moments;
    public TextView contentText;
    public ViewMoreCallback viewMoreCallback;
    private LinearLayout dynamicContainer;
    private View titleContainer;

    public NewHouseEstateDynamicSubView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_house_estate_dynamic_list, this);
        momentList = (RecyclerView) findViewById(R.id.floor_moment_list_recycler);
        // Horizontal and not reversed, so index 0 is the leftmost entry.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        momentList.setLayoutManager(llm);
        adapter = ViewHolderAdapter.create(new Class[]{FloorMomentViewHolder.class});
        dynamicContainer = (LinearLayout) findViewById(R.id.new_house_detail_dynamic_container);
        titleContainer = findViewById(R.id.detail_house_estate_title_container);
        titleText = (TextView) findViewById(R.id.estate_title);
        contentText = (TextView) findViewById(R.id.new_house_detail_dynamic_content);
    }

    /**
     * Null info, a null timeline, or a null or empty list returns early and leaves anything shown
     * before untouched.
     */
    public void setData(NewHouseDetailInfo newHouseDetailInfo) {
        if (newHouseDetailInfo == null) {
            return;
        }
        NewHouseDetailInfo.TimeLine timeLine = newHouseDetailInfo.getTimeLine();
        if (timeLine == null) {
            return;
        }
        List<NewHouseDetailInfo.ListItem> dataList = timeLine.getList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // A fresh list on every call, so selection flags from an earlier call do not carry over.
        moments = new ArrayList<>();
        for (NewHouseDetailInfo.ListItem item : dataList) {
            FloorMomentViewHolder.MomentItem momentItem = new FloorMomentViewHolder.MomentItem(item);
            momentItem.setSelected(false);
            moments.add(momentItem);
        }
        // Safe to index because the list was checked to be non-empty, so the first entry starts
        // selected and matches the description set below.
        moments.get(0).setSelected(true);
        adapter.setData(moments);
        momentList.setAdapter((RecyclerView.Adapter) adapter);
        // The total count string becomes the whole title when present; otherwise a fixed caption
        // is shown.
        if (!TextUtils.isEmpty(timeLine.getTotalCount())) {
            titleText.setText(newHouseDetailInfo.getTimeLine().getTotalCount());
        } else {
            titleText.setText("楼盘动态");
        }
        UIUtils.setText(contentText, dataList.get(0).getDesc());

        // Keeps the content text in step with whichever entry a row holder reports as selected.
        adapter.addCallback(FloorMomentViewHolder.OnMomentSelectedListener.class, new FloorMomentViewHolder.OnMomentSelectedListener() {
            @Override
            public void onMomentSelected(NewHouseDetailInfo.ListItem item) {
                UIUtils.setText(contentText, item.getDesc());
            }
        });

        // Both the title and the content container lead to the same more-details action; nothing
        // happens until a callback is set.
        UIUtils.setClickListener(true, titleContainer, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (viewMoreCallback != null) {
                    viewMoreCallback.onViewMore();
                }
            }
        });

        UIUtils.setClickListener(true, dynamicContainer, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (viewMoreCallback != null) {
                    viewMoreCallback.onViewMore();
                }
            }
        });
    }

    /**
     * Scans every entry and keeps the last selected index, so flags on 1 and 3 give 3; an unset or
     * empty list, or no flag at all, gives 0.
     */
    public int getSelectedPosition() {
        int selectedPosition = 0;
        if (Lists.notEmpty(moments)) {
            for (int i = 0; i < moments.size(); i++) {
                if (moments.get(i).isSelected()) {
                    selectedPosition = i;
                }
            }
        }
        return selectedPosition;
    }

    public void setViewMoreCallback(ViewMoreCallback viewMoreCallback) {
        this.viewMoreCallback = viewMoreCallback;
    }

    @Override
    public boolean hasBottomPadding() {
        return SubViewHelper.hasBottomPadding(this);
    }

    @Override
    public boolean isTopDivided() {
        return SubViewHelper.isTopDivided(this);
    }

    @Override
    public boolean isSpaceAllowed() {
        return SubViewHelper.isSpaceAllowed(this);
    }

    @Override
    public String getName() {
        return "house_history";
    }

    /**
     * Drops the context and callback so later taps on the title or content do nothing.
     */
    @Override
    public void stop() {
        this.context = null;
        this.viewMoreCallback = null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCustomPadding(View view) {
        // Sets 12 dp on top and bottom and zero on the sides, converted to pixels for the current
        // screen density.
        view.setPadding(0, (int) UIUtils.dip2Px(getContext(), 12), 0, (int) UIUtils.dip2Px(getContext(), 12));
    }

    public static class NewHouseEstateRecyclerView extends RecyclerView {
        /**
         * Holds the previous event's coordinates so each MOVE can compare against the event before
         * it.
         */
        private PointF lastTouchPoint = new PointF();

        public NewHouseEstateRecyclerView(Context context) {
            super(context);
        }

        public NewHouseEstateRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NewHouseEstateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent e) {
            // Coordinates are cut to whole pixels before the differences are taken.
            int currentX = (int) e.getX();
            int currentY = (int) e.getY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Claims the gesture at touch-down so the parent cannot intercept before any
                    // direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float diffX = currentX - lastTouchPoint.x;
                    float diffY = currentY - lastTouchPoint.y;

                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        // At the start of the row and dragging right, for example diffX 30 and
                        // diffY 5 at offset 0, there is nothing left to scroll, so the parent may
                        // take the drag.
                        if (computeHorizontalScrollOffset() == 0 && diffX > 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // Gap by which vertical movement beats horizontal: diffY 20 and diffX 4
                        // give 16, which is above 10 and releases the gesture to the parent, while
                        // diffY 12 and diffX 8 give 4, so the list keeps it.
                        float minScrollX = Math.abs(Math.abs(diffY) - Math.abs(diffX));
                        if (minScrollX > 10) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
            }
            // Updated after every action, including DOWN, so the first MOVE is measured from the
            // touch-down point.
            lastTouchPoint.x = currentX;
            lastTouchPoint.y = currentY;

            return super.dispatchTouchEvent(e);
        }
    }
}
