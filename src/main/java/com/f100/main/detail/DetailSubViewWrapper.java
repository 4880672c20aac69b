/*
 * Vertical LinearLayout that stands in as a single IDetailSubView for whatever sub-view it wraps.
 * It reports itself as the view and passes the name query on to the wrapped sub-view. isEmpty
 * stays true until setSubView stores a sub-view. Setting a sub-view also makes the card container
 * visible when a container is present.
 */
package com.f100.main.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.f100.main.detail.headerview.DetailCardContainer;
import com.ss.android.common.view.IDetailSubView;

public class DetailSubViewWrapper extends LinearLayout implements IDetailSubView {

    private DetailCardContainer headerController;

    private IDetailSubView subView;

    protected DetailSubViewWrapper(Context context) {
        super(context);
    }

    /**
     * A null argument to setSubView never reaches this state, because getView is called on it
     * first.
     */
    public boolean isEmpty() {
        return subView == null;
    }

    @Override
    public String getName() {
        // Returns null while nothing is wrapped.
        if (subView != null) {
            return subView.getName();
        } else {
            return null;
        }
    }

    /**
     * Each call adds another child and replaces only the stored reference; earlier children stay
     * attached. Also shows the card container when one is present.
     */
    public void setSubView(IDetailSubView subView) {
        this.subView = subView;
        setOrientation(VERTICAL);
        // The child fills the wrapper's width, and its height follows its own content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(subView.getView(), params);

        if (headerController != null) {
            headerController.setContainerVisible(true);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
