/*
 * The layout, measuring and scrolling all come from the stock LinearLayoutManager. The constructor
 * reads only direction and stackPosition from the StackConfig. The position listener is set
 * afterwards and is called only from onScrollStateChanged, once scrolling has stopped on a card
 * other than the last one recorded.
 */
package com.f100.main.detail.headerview.neighborhood.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lays the strategy cards out in a horizontal row (reversed for StackDirection.LEFT) and tells the
 * position listener which card leads the row whenever a scroll settles. The other StackConfig
 * values are kept but do not change the layout.
 */
public class StackCardLayoutManager extends LinearLayoutManager {

    public enum StackDirection {
        LEFT, RIGHT
    }

    public static class StackConfig {
        float stackScale = 1f;
        int stackCount;
        int stackPosition;
        int space;
        float parallex = 1f;
        boolean cycle;
        boolean adjustSize;
        StackDirection direction = StackDirection.RIGHT;

        public void setStackScale(float stackScale) {
            this.stackScale = stackScale;
        }

        public void setStackCount(int stackCount) {
            this.stackCount = stackCount;
        }

        public void setStackPosition(int stackPosition) {
            this.stackPosition = stackPosition;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public void setParallex(float parallex) {
            this.parallex = parallex;
        }

        public void setCycle(boolean cycle) {
            this.cycle = cycle;
        }

        public void setAdjustSize(boolean adjustSize) {
            this.adjustSize = adjustSize;
        }

        public void setDirection(StackDirection direction) {
            this.direction = direction;
        }
    }

    private final StackConfig config;
    private Function1<Integer, Unit> positionChangeListener;
    private int currentPosition;

    public StackCardLayoutManager(StackConfig config) {
        // For LEFT, reverseLayout places item 0 at the right edge and lays later items out
        // leftwards; RIGHT keeps the usual left-to-right order.
        super(null, HORIZONTAL, config.direction == StackDirection.LEFT);
        this.config = config;
        // Seeded with stackPosition, so stopping on that same card is not reported; with the
        // default 0, the first card triggers nothing until another card has led.
        this.currentPosition = config.stackPosition;
    }

    public void setOnPositionChangeListener(Function1<Integer, Unit> listener) {
        this.positionChangeListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging and settling states are ignored; the leading card is judged only once scrolling
        // has stopped.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The first fully visible card is preferred; if no card fits completely, for example one
        // wider than the RecyclerView, the first partly visible one is used. With an empty adapter
        // both calls give NO_POSITION and nothing is reported.
        int position = findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = findFirstVisibleItemPosition();
        }
        // Example: the row stops on card 2 after card 0 was recorded, so currentPosition becomes 2
        // and the listener gets 2; stopping on 2 again reports nothing. The position is stored
        // even when no listener is set.
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (positionChangeListener != null) {
                positionChangeListener.invoke(position);
            }
        }
    }
}
