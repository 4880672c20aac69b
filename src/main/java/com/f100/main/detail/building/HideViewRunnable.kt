/*
 * Runnable that hides its given view by setting it GONE.
 */
package com.f100.main.detail.building

import android.view.View

internal class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.GONE
    }
}
