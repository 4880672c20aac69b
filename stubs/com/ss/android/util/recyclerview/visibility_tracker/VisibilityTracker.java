// Stand-in for the outside list library's visibility tracker: after each scroll or layout of the
// attached RecyclerView it tells the listener which items became visible (0) or left the screen (1).
package com.ss.android.util.recyclerview.visibility_tracker;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashSet;
import java.util.Set;

public class VisibilityTracker {
    private static final int VISIBLE = 0;
    private static final int INVISIBLE = 1;

    private final OnVisibilityChangedListener listener;
    private final Set<RecyclerView.ViewHolder> visible = new HashSet<>();
    private RecyclerView recyclerView;

    public VisibilityTracker(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void attach(RecyclerView list) {
        if (list == null || recyclerView != null) {
            return;
        }
        recyclerView = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                check();
            }
        });
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder != null && visible.remove(holder)) {
                    listener.onVisibilityChanged(holder, INVISIBLE);
                }
            }
        });
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    private void check() {
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder == null) {
                continue;
            }
            boolean shown = child.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
            if (shown && visible.add(holder)) {
                listener.onVisibilityChanged(holder, VISIBLE);
            } else if (!shown && visible.remove(holder)) {
                listener.onVisibilityChanged(holder, INVISIBLE);
            }
        }
    }
}
