/*
 * A ProgressBar whose post and postDelayed, when called off the main thread before the view has a
 * window token on API 23 or lower, first hop to the main looper and only then call ProgressBar's
 * own post.
 */
package com.f100.main.detail.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 此控件用来修复 api 23 及以下 mAttachInfo 为空时 post runnable 存对象到 RunQueue里的问题
 */
public class LeakFixedProgressBar extends ProgressBar {

    public LeakFixedProgressBar(Context context) {
        super(context);
    }

    public LeakFixedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeakFixedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean post(Runnable action) {
        // All three conditions must hold; a main-thread call, an attached view or a newer SDK
        // takes the plain path.
        if (Thread.currentThread() !=
                Looper.getMainLooper().getThread() &&
                this.getWindowToken() == null &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Returns whether the Handler queued the hop; the inner post's result is dropped.
            return new Handler(Looper.getMainLooper()).post(() -> super.post(action));
        } else {
            return super.post(action);
        }

    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (Thread.currentThread() !=
                Looper.getMainLooper().getThread() &&
                this.getWindowToken() == null &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // The Handler applies the delay, so the inner call is plain post: 500 ms waits once,
            // not twice.
            return new Handler(Looper.getMainLooper()).postDelayed(() -> super.post(action), delayMillis);
        } else {
            return super.postDelayed(action, delayMillis);
        }
    }
}
