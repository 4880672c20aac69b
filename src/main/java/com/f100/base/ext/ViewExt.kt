package com.f100.base.ext

import android.os.SystemClock
import android.view.View

private const val DEFAULT_CLICK_DELAY = 500L

/**
 * Sets a click listener that ignores further clicks for [delayMillis] after one is handled.
 */
fun View.clickWithDelayForAwhile(delayMillis: Long = DEFAULT_CLICK_DELAY, block: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= delayMillis) {
            lastClick = now
            block()
        }
    }
}
