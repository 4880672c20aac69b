/*
 * Wraps a listener in one that remembers when it last passed a tap and drops any tap less than 500
 * ms after that. Both setters install such a wrapper and skip a null view.
 */
package com.f100.base.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop repeated taps arriving within a short interval.
 */
public final class ViewClickHelper {
    private static final long MIN_INTERVAL = 500L;

    private ViewClickHelper() {
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(debounce(listener));
        }
    }

    /**
     * Both views get one wrapper and so share one timer: a tap on second within 500 ms of a tap on
     * first is dropped too.
     */
    public static void setClickListener(View first, View second, View.OnClickListener listener) {
        View.OnClickListener shared = debounce(listener);
        if (first != null) {
            first.setOnClickListener(shared);
        }
        if (second != null) {
            second.setOnClickListener(shared);
        }
    }

    static View.OnClickListener debounce(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // A lastClick of 0 means no tap yet, so the first tap always passes. Dropped taps
                // leave lastClick alone: for taps at 1000, 1300 and 1500 ms, the middle one is
                // dropped and 1500 passes.
                if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
                    return;
                }
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
