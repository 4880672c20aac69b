/*
 * Runs queued actions once an attached, laid-out view has a visible area on screen. Checks happen
 * on scroll changes, global layouts and each addAction call. After the actions run, detach(true)
 * unregisters the listeners and clears the queue, so each batch runs once. attach moves the
 * watcher to another view but keeps the queued actions.
 */
package com.f100.main.detail.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听View, 进入屏幕可见区域后执行回调
 */
public class ViewVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    private List<Runnable> pendingActions = new ArrayList<>();

    @Override
    public void onScrollChanged() {
        checkVisibility();
    }

    @Override
    public void onGlobalLayout() {
        checkVisibility();
    }

    private View view;

    private int screenHeight;


    public void release() {
        detach(true);
    }

    public void checkVisibility() {
        if (view == null) {
            return;
        }

        // pendingActions is never null; the real guard is an empty queue, which skips the geometry
        // check.
        if (pendingActions == null || pendingActions.size() <= 0) {
            return;
        }

        if (isNearTop(view, screenHeight)) {
            // Runs the actions in the order they were added.
            for (Runnable action : pendingActions) {
                action.run();
            }

            detach(true);
        }
    }

    public ViewVisibilityWatcher addAction(Runnable action) {
        // Null actions and actions already queued (compared by equals) are ignored. A new action
        // triggers an immediate check, so it runs at once if the view is already visible.
        if (action != null && !pendingActions.contains(action)) {
            pendingActions.add(action);
            checkVisibility();
        }
        return this;
    }

    public ViewVisibilityWatcher attach(View view) {
        // detach(false) drops the old view's listeners but keeps the queued actions for the new
        // view.
        detach(false);

        this.view = view;
        if (view != null) {
            screenHeight = UIUtils.getScreenHeight(view.getContext());
            this.view.getViewTreeObserver().addOnScrollChangedListener(this);
            this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        return this;
    }

    public void detach(boolean clearActions) {
        if (view != null) {
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this);
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        view = null;

        if (clearActions) {
            pendingActions.clear();
        }
    }

    private static boolean isNearTop(View view, int screenHeight) {
        int topOffset = getVisibleTopOffset(view, screenHeight);
        // The threshold is 50dp past the bottom of the screen: with screenHeight 1920, rect.top
        // 1800 and a density of 3, the offset is -120, which is at most 150, so this returns true.
        return topOffset != Integer.MIN_VALUE && topOffset <= UIUtils.dip2Px(view.getContext(), 50);
    }

    /**
     * Returns Integer.MIN_VALUE when the view is detached or has an empty visible rect; isNearTop
     * treats that value as not visible.
     */
    private static int getVisibleTopOffset(View view, int screenHeight) {
        if (view != null && view.isAttachedToWindow()) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.width() > 0 || rect.height() > 0) {
                return rect.top - screenHeight;
            }
        }

        return Integer.MIN_VALUE;
    }
}
