package com.f100.view.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop taps repeated within half a second.
 */
public final class ViewClickHelper {
    private static final long MIN_INTERVAL = 500L;

    private ViewClickHelper() {
    }

    public static void setClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
                    return;
                }
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
