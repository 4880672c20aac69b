/*
 * Vertical LinearLayout that keeps a list of IDetailSubView objects in step with its child views.
 * Adding attaches the sub-view's view and records it, and removing detaches, forgets and stops it.
 * Clearing drops both children and records without stopping. Stopping walks the recorded list
 * only.
 */
package com.f100.main.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.List;

public class DetailHeaderView extends LinearLayout {

    /**
     * Initial capacity 32 only sizes the backing array, and the list grows past it.
     */
    private List<IDetailSubView> subViews = new ArrayList<>(32);

    public DetailHeaderView(Context context) {
        super(context);
        initLayout();
    }

    public DetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public DetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(VERTICAL);
    }

    public void addSubView(@NonNull IDetailSubView view) {
        this.addView(view.getView());
        subViews.add(view);
    }

    public void removeSubView(@NonNull IDetailSubView view) {
        this.removeView(view.getView());
        subViews.remove(view);
        view.stop();
    }

    public List<IDetailSubView> getSubViewList() {
        // Returns the live list rather than a copy, so a caller's edits change this view's record
        // without touching its children.
        return subViews;
    }

    /**
     * Does not call stop on the dropped sub-views, and removeAllViews also removes children that
     * were added without addSubView.
     */
    public void clearSubViews() {
        this.removeAllViews();
        subViews.clear();
    }

    public void stopSubViews() {
        for (IDetailSubView subView : subViews) {
            subView.stop();
        }
    }
}
