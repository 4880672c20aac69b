// Stand-in for the outside list library's exposure helper: watches a RecyclerView (and the scroll
// container it sits in) and tells the callback once per adapter position when an item first shows
// on screen. The callback is used when it implements a.ExposureCallback.
package com.ss.android.util.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashSet;
import java.util.Set;

public class a {

    public interface ExposureCallback {
        void onItemExposed(RecyclerView recyclerView, int position);
    }

    private ExposureCallback callback;
    private RecyclerView recyclerView;
    private View scrollContainer;
    private final Set<Integer> exposed = new HashSet<>();
    private final ViewTreeObserver.OnScrollChangedListener containerListener = this::check;
    private final RecyclerView.OnScrollListener listListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            check();
        }
    };

    public void a(Object callback) {
        this.callback = callback instanceof ExposureCallback ? (ExposureCallback) callback : null;
    }

    /** Watches the scroll container the list sits in. */
    public void a(View container) {
        if (container == scrollContainer) {
            return;
        }
        if (scrollContainer != null) {
            scrollContainer.getViewTreeObserver().removeOnScrollChangedListener(containerListener);
        }
        scrollContainer = container;
        if (container != null) {
            container.getViewTreeObserver().addOnScrollChangedListener(containerListener);
        }
        check();
    }

    /** Watches the list itself. */
    public void a(RecyclerView list) {
        if (list == recyclerView) {
            check();
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(listListener);
        }
        recyclerView = list;
        exposed.clear();
        if (list != null) {
            list.addOnScrollListener(listListener);
        }
        check();
    }

    private void check() {
        RecyclerView list = recyclerView;
        if (list == null || callback == null || !list.isShown()) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int position = list.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || exposed.contains(position)) {
                continue;
            }
            if (child.getGlobalVisibleRect(rect) && rect.height() > 0 && rect.width() > 0) {
                exposed.add(position);
                callback.onItemExposed(list, position);
            }
        }
    }
}
