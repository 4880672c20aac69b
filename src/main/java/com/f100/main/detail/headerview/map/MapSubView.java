/*
 * Frames one detail sub view so it can sit in a card container. setContent swaps in the content's
 * view as the only child it adds, and getName and stop forward to that content. Before any content
 * is set, getName falls back to "map" and stop does nothing.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.depend.utility.UIUtils;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.DetailCardContainer.SubViewPaddingStyle;
import com.ss.android.common.view.IDetailSubView;

public class MapSubView extends FrameLayout implements SubViewPaddingStyle, IDetailSubView {

    /**
     * Null until setContent; each call replaces the previous content and its view.
     */
    IDetailSubView content;

    @Override
    public String getName() {
        if (content != null) {
            return content.getName();
        }
        return "map";
    }

    public MapSubView(Context context) {
        super(context);
    }

    public void setContent(@NonNull IDetailSubView content) {
        removeAllViews();
        this.content = content;
        addView(content.getView());
    }

    /**
     * Width and divider choices are all delegated to SubViewDefaults, which is given this view.
     */
    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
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

    @Override
    public void setCustomPadding(View padView) {
        // Gives the passed view 12dp of top padding and sets its other three sides to zero.
        int padding = (int) UIUtils.dip2Px(getContext(), 12);
        padView.setPadding(0, padding, 0, 0);
    }

    @Override
    public void stop() {
        if (content != null) {
            content.stop();
        }
    }
}
