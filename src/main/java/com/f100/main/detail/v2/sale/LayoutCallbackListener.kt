/*
 * Adapts a Kotlin lambda to a global-layout listener and invokes it on every layout pass.
 */
package com.f100.main.detail.v2.sale

import android.view.ViewTreeObserver

internal class LayoutCallbackListener(private val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        callback()
    }
}
