/*
 * Stacks detail sub views vertically inside one inflated card, keeping the card hidden until a sub
 * view that is not a DetailSubViewWrapper is added. The added sub views are recorded so stop can
 * reach each of them. Sub views that implement SubViewPaddingStyle can drop the card's bottom
 * padding, clear its background and then apply their own padding, in that order, right after they
 * are added.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.DetailSubViewContainer;
import com.f100.main.detail.DetailSubViewWrapper;
import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.List;

public class DetailCardContainer implements DetailSubViewContainer {
    private final List<IDetailSubView> subViews = new ArrayList<>();
    private final View rootView;
    private final LinearLayout container;

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViews;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public DetailCardContainer(Context context) {
        // Inflating against a throwaway LinearLayout with attach false gives the root layout
        // params without adding it anywhere; the card starts GONE.
        rootView = LayoutInflater.from(context).inflate(R.layout.detail_card_container_subview, new LinearLayout(context), false);
        container = (LinearLayout) rootView.findViewById(R.id.subview_container);
        setContainerVisible(false);
    }

    public void addSubView(IDetailSubView subView) {
        if (subView == null) {
            return;
        }

        // Every addition resets the bottom padding to 20dp, so the padding style checks below must
        // run after this call to take effect.
        addViewWithPadding(subView.getView(), UIUtils.dip2Pixel(rootView.getContext(), 20));
        subViews.add(subView);

        if (subView instanceof SubViewPaddingStyle) {
            SubViewPaddingStyle paddingStyle = (SubViewPaddingStyle) subView;

            if (paddingStyle.hasBottomDivider()) {
                resetPadding();
            }

            if (paddingStyle.hasTopDivider()) {
                clearBackground();
            }

            // Custom padding runs last, so it can override both the 20dp default and the reset
            // made above.
            paddingStyle.setCustomPadding(container);
        }
    }

    private void clearBackground() {
        container.setBackgroundDrawable(null);
    }

    public void addViewWithPadding(View view, int padding) {
        if (view == null) {
            return;
        }

        // Wrapper views are added without making the card visible, so a card holding only wrappers
        // stays hidden.
        if (!(view instanceof DetailSubViewWrapper)) {
            setContainerVisible(true);
        }

        // Views without layout params fill the width and wrap their height.
        if (view.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
        } else {
            container.addView(view);
        }

        container.setPadding(0, 0, 0, padding);
    }

    public void setContainerVisible(boolean visible) {
        if (visible) {
            // Visibility is set only when it actually changes to visible; hiding always sets GONE.
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addSubViews(IDetailSubView... subViews) {
        for (IDetailSubView subView : subViews) {
            addSubView(subView);
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void stop() {
        // Null entries are skipped, although addSubView never stores null.
        for (IDetailSubView subView : subViews) {
            if (subView != null) {
                subView.stop();
            }
        }
    }

    private void resetPadding() {
        container.setPadding(0, 0, 0, 0);
    }

    public interface SubViewPaddingStyle {
        boolean isFullWidth();

        boolean hasTopDivider();

        boolean hasBottomDivider();

        void setCustomPadding(View container);
    }

}
