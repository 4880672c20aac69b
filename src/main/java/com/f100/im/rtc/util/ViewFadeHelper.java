/*
 * Fades views in and out over 200 ms with the view's property animator; each call cancels a
 * running fade first, so a show can interrupt a hide and the other way round.
 */
package com.f100.im.rtc.util;

import android.view.View;

/**
 * Shows and hides views with a short fade.
 */
public final class ViewFadeHelper {
    private static final long DURATION = 200L;

    private ViewFadeHelper() {
    }

    public static void show(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Only a view that is not visible restarts from alpha 0; a visible one, for example one
        // caught mid-fade, fades on from its current alpha up to 1.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    public static void hide(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
