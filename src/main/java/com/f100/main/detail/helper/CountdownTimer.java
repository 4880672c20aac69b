/*
 * Runs a pausable countdown: an RxJava interval ticks every 100 ms, each tick adds 100 to
 * elapsedTime, and once elapsedTime exceeds duration the listener is called, finished is set and
 * ticking stops. start and resume both go through startTimer, while pause and finish stop ticking.
 * No method here resets elapsedTime, so time already counted survives a pause. Ticks take the
 * instance lock, so they never interleave with the synchronized methods.
 */
package com.f100.main.detail.helper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {

    /**
     * Integer.MAX_VALUE ms is about 24.8 days, so without setDuration the countdown practically
     * never ends.
     */
    public long duration = Integer.MAX_VALUE;
    public long elapsedTime;
    public boolean finished;

    private long startTime;
    private Disposable timer;
    private boolean paused;
    /**
     * Incremented by every stopTimer; a subscription that captured an older value ignores its
     * ticks.
     */
    private int generation;
    public OnFinishListener listener;

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void pause() {
        paused = true;
        stopTimer();
    }

    public synchronized void finish() {
        this.finished = true;
        stopTimer();
    }

    public synchronized void start() {
        startTime = System.currentTimeMillis();
        startTimer();
    }

    public synchronized void resume() {
        // Only resume checks finished; start restarts ticking regardless of it.
        if (finished) {
            return;
        }
        paused = false;
        startTimer();
    }

    public synchronized void startTimer() {
        stopTimer();
        final int gen = generation;
        timer = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        synchronized (CountdownTimer.this) {
                            if (gen != generation) {
                                return;
                            }
                            elapsedTime += 100;
                            // Strict test: with duration 1000, the finish comes on the 11th tick,
                            // at 1100.
                            if (elapsedTime > duration) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                finished = true;
                                stopTimer();
                            }
                        }
                    }
                });
    }

    public synchronized void stopTimer() {
        generation++;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
    }

    public synchronized void setDuration(long duration) {
        this.duration = duration;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
