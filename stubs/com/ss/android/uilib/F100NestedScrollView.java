// Stand-in for the outside UI library's nested scroll view: a support NestedScrollView that keeps
// several scroll-change listeners and reports a scroll state (0 idle, 1 dragging, 2 settling).
package com.ss.android.uilib;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class F100NestedScrollView extends NestedScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final long IDLE_DELAY_MS = 100;

    public interface OnScrollListener {
        void onScrollChanged(F100NestedScrollView view, int scrollState);

        void onOverScrolled(F100NestedScrollView view, boolean reachTop, int oldScrollY, int newScrollY, int newScrollX, int oldScrollX);
    }

    /**
     * The same callbacks as OnScrollListener under their short names.
     */
    public interface a {
        void a(F100NestedScrollView view, int scrollState);

        void a(F100NestedScrollView view, boolean reachTop, int oldScrollY, int newScrollY, int newScrollX, int oldScrollX);
    }

    public interface OnOverScrollListener {
        void onScrollStateChanged(F100NestedScrollView view, int scrollState);

        void onOverScroll(F100NestedScrollView view, boolean topOver, int topOffset, int bottomOffset, int deltaTop, int deltaBottom);
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<a> shortScrollListeners = new ArrayList<>();
    private final List<OnScrollChangeListener> scrollChangeListeners = new ArrayList<>();
    private OnOverScrollListener overScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;
    private final Runnable idleCheck = () -> setScrollState(SCROLL_STATE_IDLE);

    public F100NestedScrollView(Context context) {
        super(context);
    }

    public F100NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public F100NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void a(a listener) {
        if (listener != null && !shortScrollListeners.contains(listener)) {
            shortScrollListeners.add(listener);
        }
    }

    /**
     * Drops every listener; called when the page is destroyed.
     */
    public void a() {
        removeCallbacks(idleCheck);
        scrollListeners.clear();
        shortScrollListeners.clear();
        scrollChangeListeners.clear();
        overScrollListener = null;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    public void addScrollChangeListener(OnScrollChangeListener listener) {
        if (listener != null && !scrollChangeListeners.contains(listener)) {
            scrollChangeListeners.add(listener);
        }
    }

    public void b(OnScrollChangeListener listener) {
        addScrollChangeListener(listener);
    }

    public void removeScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollState == SCROLL_STATE_IDLE) {
            setScrollState(touching ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
        }
        removeCallbacks(idleCheck);
        if (!touching) {
            postDelayed(idleCheck, IDLE_DELAY_MS);
        }
        boolean reachTop = t <= 0;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onOverScrolled(this, reachTop, oldt, t, l, oldl);
        }
        for (a listener : new ArrayList<>(shortScrollListeners)) {
            listener.a(this, reachTop, oldt, t, l, oldl);
        }
        for (OnScrollChangeListener listener : new ArrayList<>(scrollChangeListeners)) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        int oldY = getScrollY();
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && overScrollListener != null) {
            boolean topOver = scrollY <= 0;
            int range = Math.max(0, computeVerticalScrollRange() - getHeight());
            overScrollListener.onOverScroll(this, topOver, scrollY, range - scrollY, scrollY - oldY, scrollY - oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                removeCallbacks(idleCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scrollState != SCROLL_STATE_IDLE) {
                    setScrollState(SCROLL_STATE_SETTLING);
                    postDelayed(idleCheck, IDLE_DELAY_MS);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(this, state);
        }
        for (a listener : new ArrayList<>(shortScrollListeners)) {
            listener.a(this, state);
        }
        if (overScrollListener != null) {
            overScrollListener.onScrollStateChanged(this, state);
        }
    }
}
