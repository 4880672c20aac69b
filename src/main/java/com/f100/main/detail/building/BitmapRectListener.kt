/*
 * Callback through which the zoom view reports its bitmap rectangle and scale.
 */
package com.f100.main.detail.building

import android.graphics.RectF

internal interface BitmapRectListener {
    fun onRectChanged(rect: RectF, scale: Float)
}
