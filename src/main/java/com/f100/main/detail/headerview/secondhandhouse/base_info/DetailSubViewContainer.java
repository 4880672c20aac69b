/*
 * Stacks detail sub views vertically and keeps them in a list, in the order added, for
 * getSubViewList. addSubViewWithPadding adds each view at full width and sets this container's
 * padding. onInterceptTouchEvent takes over a gesture once a move is mostly horizontal and larger
 * than a small slop.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.DetailCardContainer.SubViewPaddingStyle;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailSubViewContainer extends LinearLayout implements SubViewListProvider, SubViewPaddingStyle, IDetailSubView {

    /**
     * Filled only by addSubViewWithPadding, in the same order as the children it adds.
     */
    private List<IDetailSubView> subViewList = new ArrayList<>();

    private int lastX;

    private int lastY;

    /**
     * Raw pixels, not dp, compared with the movement between two consecutive touch events.
     */
    private final int touchSlop = 5;

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViewList;
    }

    @Override
    public void setCustomPadding(View view) {
        // Sets 7.5dp bottom padding on the given view and zero on its other sides, replacing any
        // padding it had.
        view.setPadding(0, 0, 0, UIUtils.dip2Pixel(getContext(), 7.5f));
    }

    public DetailSubViewContainer(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL );
    }

    public void addSubView(IDetailSubView subView) {
        // Defaults: 12dp left and right padding, none top or bottom, and 4.5dp top and bottom
        // margins.
        addSubViewWithPadding(subView, 12, 0, 12, 0, 4.5f, 4.5f);
    }

    private int dipToPx(float dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int deltaX , deltaY ;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from the down point. For example
                // a move of 8 px across and 3 px down is intercepted, but steps of 3 px each never
                // pass the slop of 5.
                deltaX = x - lastX;
                deltaY = y - lastY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > touchSlop) {
                        intercept = true;
                    }
                }
                break;
        }

        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;

        return intercept;
    }

    // padding值为DP for value，需要自己看效果自己调整
    public void addSubViewWithPadding(IDetailSubView subView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float marginTop, float marginBottom) {
        // This is the container's own padding, set again on each call, so the values from the last
        // call apply.
        this.setPadding(dipToPx(paddingLeft), dipToPx(paddingTop), dipToPx(paddingRight), dipToPx(paddingBottom));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first child gets no margins; each later child gets both the top and the bottom
        // margin.
        if (getChildCount() > 0) {
            layoutParams.topMargin = dipToPx(marginTop);
            layoutParams.bottomMargin = dipToPx(marginBottom);
        }
        addView(subView.getView(), layoutParams);
        subViewList.add(subView);
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public String getName() {
        // Returns null as this container's name.
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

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
