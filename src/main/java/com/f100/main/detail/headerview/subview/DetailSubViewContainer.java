/*
 * Stacks detail sub-views vertically and is itself a sub-view, so `getView` returns the container.
 * Each added sub-view is kept in a list that `getSubViewList` returns in the order the views were
 * added. Every add also resets the container's own padding and gives each child after the first
 * its top and bottom margins. Touch moves that are mainly horizontal and longer than a small slop
 * are intercepted, so children stop receiving them. Full-width and divider answers come from
 * `SubViewDefaults`.
 */
package com.f100.main.detail.headerview.subview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.headerview.DetailCardContainer.SubViewPaddingStyle;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailSubViewContainer extends LinearLayout implements SubViewListProvider,
        SubViewPaddingStyle, IDetailSubView {
    private List<IDetailSubView> subViews = new ArrayList<>();
    /**
     * Measured in raw pixels against event coordinates; it is not converted from dip.
     */
    private final int touchSlop = 5;
    private int lastX;
    private int lastY;

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViews;
    }

    private int dipToPx(int dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    @Override
    public void setCustomPadding(View view) {
        // Replaces all four paddings of the given view, so any left, top or right padding it had
        // is cleared to 0.
        view.setPadding(0, 0, 0, dipToPx(25));
    }

    public DetailSubViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addSubView(IDetailSubView subView) {
        // Defaults in dip: padding left 16, top 14, right 10, bottom 0; margins top 4, bottom 4
        // for every child except the first.
        this.addSubView(subView, 16, 14, 10, 0, 4, 4);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: //滑动
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Example: a move from (100,200) to (110,203) gives deltaX 10 and deltaY 3, so it
                // is intercepted; a move to (104,200) gives deltaX 4, which is not above 5, so it
                // passes to the child.
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > touchSlop) {
                    flag = true;
                }
                break;
        }
        // Updated on every action, including DOWN, so the first MOVE is measured from the down
        // point. Later deltas are per event, not cumulative.
        lastX = x;
        lastY = y;
        return flag;
    }

    public void addSubView(IDetailSubView subView, int paddingLeft, int paddingTop,
                           int paddingRight, int paddingBottom, int topMargin, int bottomMargin) {
        // Applies to the container, not the sub-view, so the values from the latest call replace
        // earlier ones.
        setPadding(dipToPx(paddingLeft), dipToPx(paddingTop), dipToPx(paddingRight),
                dipToPx(paddingBottom));

        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LayoutParams(-1, -2);

        // Checked before `addView`, so the count excludes the new child and the first child gets
        // no margins.
        if (getChildCount() > 0) {
            params.topMargin = dipToPx(topMargin);
            params.bottomMargin = dipToPx(bottomMargin);
        }

        addView(subView.getView(), params);

        subViews.add(subView);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void stop() {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

}
