/*
 * Horizontal or vertical gallery on top of LinearLayoutManager. attach wires the layout manager, a
 * LinearSnapHelper and a scroll listener to one RecyclerView. After each settled scroll the
 * snapped view's adapter position replaces currentPosition, and the listener hears of it only when
 * that position changes.
 */
package com.f100.main.detail.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gallery of cards in one row (orientation 0) or column: a swipe settles on the card nearest the
 * centre, which becomes the current position and is reported to the listener.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Becomes the layout manager of recyclerView, starting at position.
     */
    public void attach(final RecyclerView recyclerView, int position) {
        // The layout manager is set before the snap helper attaches, so the helper finds it when
        // it hooks into the view's flings.
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        // A negative start is clamped, so -1 starts at 0; a start past the end is not checked
        // here.
        currentPosition = Math.max(position, 0);
        scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only the idle state counts, so a drag or fling reports at most once, after it
                // has settled.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(GalleryLayoutManager.this);
                if (snapView == null) {
                    return;
                }
                int position = getPosition(snapView);
                // The start position from attach is already current, so it is never reported; only
                // a swipe to a different card is.
                if (position != currentPosition) {
                    currentPosition = position;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(view, snapView, position);
                    }
                }
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
