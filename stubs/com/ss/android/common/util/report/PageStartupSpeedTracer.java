// Stand-in for the outside page start-up speed tracer: keeps per-page start and checkpoint times and
// logs the durations (tag "PageStartupSpeedTracer"); nothing is uploaded.
package com.ss.android.common.util.report;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PageStartupSpeedTracer {
    private static final String TAG = "PageStartupSpeedTracer";
    private static final PageStartupSpeedTracer INSTANCE = new PageStartupSpeedTracer();

    private final Map<String, Long> startTimes = new HashMap<>();

    public static PageStartupSpeedTracer instance() {
        return INSTANCE;
    }

    public synchronized void startTracing(String page) {
        startTimes.put(page, SystemClock.elapsedRealtime());
    }

    public synchronized void recordCheckpoint(String page, String checkpoint) {
        Long start = startTimes.get(page);
        if (start != null) {
            Log.d(TAG, page + " " + checkpoint + " +" + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    public synchronized void endTracing(String page) {
        Long start = startTimes.remove(page);
        if (start != null) {
            Log.d(TAG, page + " end +" + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    public void endTracingOnNextFrame(String page) {
        new Handler(Looper.getMainLooper()).post(() -> endTracing(page));
    }

    /** Drops a trace without logging it. */
    public synchronized void stopTracing(String page) {
        startTimes.remove(page);
    }
}
