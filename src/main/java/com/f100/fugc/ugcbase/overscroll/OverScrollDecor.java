/*
 * Turns the touch stream of one RecyclerView into an over-scroll offset applied as a view
 * translation. OverScrollHelper creates it, and the constructor takes over the list's touch
 * listener. onTouch records the press, and onMove starts a drag only when the finger pushes
 * against an end the list cannot scroll past. Release animates the offset back to zero. Every
 * offset change goes through applyOffset and every state change through setState, which feed the
 * two listeners.
 */
package com.f100.fugc.ugcbase.overscroll;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a list be dragged past its ends; the list follows the finger at half speed and springs back
 * on release. States: {@link #STATE_IDLE}, {@link #STATE_DRAG_START_SIDE} (pulled past the start,
 * offset &gt; 0), {@link #STATE_DRAG_END_SIDE} (pulled past the end, offset &lt; 0),
 * {@link #STATE_BOUNCE_BACK}.
 */
public class OverScrollDecor implements View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    /**
     * Finger travel to offset: 40 px of travel gives 20 px of offset.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final long BOUNCE_DURATION = 200L;

    private final RecyclerView view;
    private final boolean horizontal;
    private OverScrollUpdateListener updateListener;
    private OverScrollStateListener stateListener;
    private int state = STATE_IDLE;
    /**
     * lastTouch is the drag-axis coordinate of the previous event, dragStart is where the
     * over-scroll began, and offset is the current translation, which is also the start value of
     * the bounce.
     */
    private float lastTouch;
    private float dragStart;
    private float offset;

    OverScrollDecor(RecyclerView view, boolean horizontal) {
        this.view = view;
        this.horizontal = horizontal;
        // Turns off the platform's own edge effect so it does not show alongside the translation;
        // setOnTouchListener replaces any listener set on the list before.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    public void setOverScrollUpdateListener(OverScrollUpdateListener listener) {
        this.updateListener = listener;
    }

    public void setOverScrollStateListener(OverScrollStateListener listener) {
        this.stateListener = listener;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                // Returning false leaves the press to the list, so normal scrolling and clicks
                // still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(position);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(float position) {
        float delta = position - lastTouch;
        lastTouch = position;
        if (state == STATE_IDLE) {
            // A positive delta means the finger moves down or right; the drag starts only if the
            // list cannot scroll further toward its start (direction -1), so normal scrolling wins
            // while content remains.
            if (delta > 0 && !canScroll(-1)) {
                // dragStart is the previous touch point, so this first move counts in full:
                // lastTouch 100 and position 140 give delta 40, dragStart 100 and offset 20.
                dragStart = position - delta;
                setState(STATE_DRAG_START_SIDE);
            } else if (delta < 0 && !canScroll(1)) {
                dragStart = position - delta;
                setState(STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        } else if (state == STATE_BOUNCE_BACK) {
            // Moves during the bounce are consumed so the list does not scroll while it is still
            // translated.
            return true;
        }
        float newOffset = (position - dragStart) * DRAG_RATIO;
        // Pulling back past dragStart ends the drag: dragStart 100 and position 90 on the start
        // side give -5, so the offset resets to 0 and the event goes to the list again.
        if ((state == STATE_DRAG_START_SIDE && newOffset <= 0) || (state == STATE_DRAG_END_SIDE && newOffset >= 0)) {
            applyOffset(0);
            setState(STATE_IDLE);
            return false;
        }
        applyOffset(newOffset);
        return true;
    }

    private void bounceBack() {
        setState(STATE_BOUNCE_BACK);
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f).setDuration(BOUNCE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
                // The final frame applies offset 0 before going idle, so listeners see that last
                // update with STATE_BOUNCE_BACK.
                if (animation.getAnimatedFraction() >= 1f) {
                    setState(STATE_IDLE);
                }
            }
        });
        animator.start();
    }

    private boolean canScroll(int direction) {
        return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
    }

    private void applyOffset(float value) {
        offset = value;
        if (horizontal) {
            view.setTranslationX(value);
        } else {
            view.setTranslationY(value);
        }
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(this, state, value);
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        int oldState = state;
        state = newState;
        if (stateListener != null) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }
}
