/*
 * Combines a PagerSnapHelper, which settles the list on one page, with an OverScrollDecor. The
 * decor's offset updates go to the scroll listeners, and its state changes go to the selected
 * listeners together with the snapped page's position. Selected listeners hear only about
 * over-scroll state changes, not about ordinary page flips.
 */
package com.f100.fugc.ugcbase.pager;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.f100.fugc.ugcbase.overscroll.OverScrollDecor;
import com.f100.fugc.ugcbase.overscroll.OverScrollHelper;
import com.f100.fugc.ugcbase.overscroll.OverScrollStateListener;
import com.f100.fugc.ugcbase.overscroll.OverScrollUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Snaps a list to whole pages and lets it be pulled past its ends, telling listeners about both.
 */
public class RecyclerPagerHelper {
    private final RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnPageSelectedListener> selectedListeners = new ArrayList<>();

    RecyclerPagerHelper(RecyclerView recyclerView, int orientation) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        // The decor installs itself as the list's touch listener; orientation 1 is horizontal and
        // any other value vertical.
        OverScrollDecor decor = OverScrollHelper.setUpOverScroll(recyclerView, orientation);
        decor.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
                // Iterates over a copy so a listener may add listeners during the callback without
                // a ConcurrentModificationException.
                for (OnPageScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onPageScroll(RecyclerPagerHelper.this, state, offset);
                }
            }
        });
        decor.setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
                // Looked up once per change, so every listener gets the same position, which is -1
                // when no page is snapped.
                int position = getCurrentPosition();
                for (OnPageSelectedListener listener : new ArrayList<>(selectedListeners)) {
                    listener.onPageSelected(RecyclerPagerHelper.this, position, newState);
                }
            }
        });
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice.
     */
    public void addOnPageScrollListener(OnPageScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnPageSelectedListener(OnPageSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /** The adapter position of the page in view, or -1. */
    public int getCurrentPosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View snapView = manager == null ? null : snapHelper.findSnapView(manager);
        // getChildAdapterPosition can also return -1 for a view whose adapter position is not
        // known.
        return snapView == null ? -1 : recyclerView.getChildAdapterPosition(snapView);
    }
}
