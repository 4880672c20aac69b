/*
 * Groups detail sub views inside a vertical LinearLayout card with 9dp margins on the left, top
 * and right, 12dp padding and a rounded white background; the class is not a View, and getView
 * returns that card. The card starts GONE and becomes visible when the first view is added.
 * addSubView appends each sub view's view, then lets SubViewPaddingStyle flags change the card's
 * shared padding and background, and records the sub view. stop() forwards to every recorded sub
 * view, and getSubViewList hands out the live list.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.DetailSubViewContainer;
import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.List;

public class SubViewContainer implements DetailSubViewContainer, IDetailSubView {
    private final LinearLayout container;
    /**
     * Holds sub views in the order they were added; getSubViewList returns this same list, so
     * callers see later additions.
     */
    private final List<IDetailSubView> subViews = new ArrayList<>();

    public SubViewContainer(Context context) {
        container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                (int) UIUtils.dip2Px(context, 9),
                (int) UIUtils.dip2Px(context, 9),
                (int) UIUtils.dip2Px(context, 9),
                0);
        container.setBackgroundResource(R.drawable.bg_white_round_6dp);
        container.setLayoutParams(params);
        container.setPadding(
                (int) UIUtils.dip2Px(context, 12),
                (int) UIUtils.dip2Px(context, 12),
                (int) UIUtils.dip2Px(context, 12),
                (int) UIUtils.dip2Px(context, 12));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // An empty container takes no space until something is added.
        setContainerVisible(false);
    }

    private void clearBackground() {
        container.setBackgroundDrawable(null);
    }

    private void resetPadding() {
        container.setPadding(0, 0, 0, 0);
    }

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViews;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void stop() {
        for (IDetailSubView subView : subViews) {
            // Null entries are skipped so one missing sub view does not stop the others.
            if (subView != null) {
                subView.stop();
            }
        }
    }

    private void setContainerVisible(boolean visible) {
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void addViewToContainer(View view) {
        // A null view is ignored and does not make the card visible.
        if (view == null) {
            return;
        }
        setContainerVisible(true);
        // Default params, full width and wrapped height, are given only when the view has none;
        // existing params are kept.
        if (view.getLayoutParams() == null) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
        } else {
            container.addView(view);
        }
    }

    @Override
    public void addSubViews(IDetailSubView... views) {
        for (IDetailSubView subView : views) {
            addSubView(subView);
        }
    }

    /**
     * Rules run in a fixed order: a bottom divider zeroes the bottom padding, full width zeroes
     * all padding, a top divider drops the background, and setCustomPadding runs last so it can
     * override them. They change the one shared card, so the effects apply to every child,
     * including ones added earlier. Example: adding a BannerTagView (full width) leaves the card
     * with 0 padding on all sides.
     */
    public void addSubView(IDetailSubView subView) {
        if (subView == null) {
            return;
        }
        addViewToContainer(subView.getView());

        if (subView instanceof DetailCardContainer.SubViewPaddingStyle) {
            DetailCardContainer.SubViewPaddingStyle subViewPaddingStyle =
                    ((DetailCardContainer.SubViewPaddingStyle) subView);
            if (subViewPaddingStyle.hasBottomDivider()) {
                container.setPadding(
                        container.getPaddingLeft(),
                        container.getPaddingTop(),
                        container.getPaddingRight(),
                        0);
            }
            if (subViewPaddingStyle.isFullWidth()) {
                resetPadding();
            }
            if (subViewPaddingStyle.hasTopDivider()) {
                clearBackground();
            }
            subViewPaddingStyle.setCustomPadding(container);
        }
        // Recorded only after its view is attached; a null sub view is skipped entirely.
        subViews.add(subView);
    }
}
