/*
 * Fits the building image so it covers the view. On every layout, matrix reset and zoom change, it
 * reports the bitmap rectangle and a scale that turns original-image coordinates into screen
 * pixels. That scale is the current zoom times this.scale, which fitImage computes from the
 * decoded-to-declared size ratio and the fit factor. The declared sizes from setImageWidth and
 * setImageHeight are read when fitImage runs; while they are not positive, the ratio is 1.
 */
package com.f100.main.detail.building

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.f100.main.detail.building.imagezoom.ZoomImageView

internal class BuildingZoomImageView(context: Context) : ZoomImageView(context, null) {
    private var scale = 1f
    private var fillScale = 1f
    private var rectListener: BitmapRectListener? = null
    /**
     * Allows zooming out below the filled size; with fillScale 1.1 the minimum is about 0.91.
     */
    override fun getMinZoom(): Float = 1f / fillScale
    override fun getMaxZoom(): Float = 3f
    private var imageWidth: Int = -1
    private var imageHeight: Int = -1

    fun setRectListener(rectListener: BitmapRectListener?) {
        this.rectListener = rectListener
    }

    fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }

    fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
    }

    override fun onMatrixReset() {
        super.onMatrixReset()
        rectListener?.onRectChanged(bitmapRect, getScale() * this.scale)
    }

    override fun onZoomChanged(scale: Float) {
        super.onZoomChanged(scale)
        rectListener?.onRectChanged(bitmapRect, scale * this.scale)
    }

    // Fills the view unless the image already covers it; this.scale maps coordinates
    // of the original image size to the fitted bitmap
    override fun fitImage(drawable: Drawable?, matrix: Matrix?, viewRect: RectF?) {
        if (matrix == null || viewRect == null) {
            return
        }

        val imageWidth: Float = imageBounds.width()
        val imageHeight: Float = imageBounds.height()
        if (imageWidth <= 0f || imageHeight <= 0f) {
            super.fitImage(drawable, matrix, viewRect)
            return
        }
        matrix.reset()

        // Ratio of decoded to declared size, taking the larger of the two axes: a 1000-pixel
        // bitmap declared as 2000 gives 0.5.
        val scale = (if (this.imageWidth > 0) imageWidth / this.imageWidth else 1f)
                .coerceAtLeast(if (this.imageHeight > 0) imageHeight / this.imageHeight else 1f)

        var scaleX = 1f
        var scaleY = 1f
        // A bitmap larger than the view on both axes keeps its own size.
        if (imageWidth > viewRect.width() && imageHeight > viewRect.height()) {
        } else {
            if (!fillMode) {
                scaleX = viewRect.width() / imageWidth
                scaleY = viewRect.height() / imageHeight
            } else {
                // Once fill mode sets 1.1, it is not reset here, so later fits keep the extra
                // zoom.
                this.fillScale = 1.1f
                scaleX = viewRect.width() / imageWidth
                scaleY = viewRect.height() / imageHeight
            }
        }
        // The larger factor makes the image cover the view. A view of 1080x600 and a bitmap of
        // 1000x500 give 1.08 and 1.2, so 1.2, or 1.32 with fillScale 1.1. this.scale is then 0.5
        // times 1.32, which is 0.66.
        val scaleFit = scaleX.coerceAtLeast(scaleY) * this.fillScale
        this.scale = scale * scaleFit

        matrix.postScale(scaleFit, scaleFit)

        val rect = RectF()
        matrix.mapRect(rect, imageBounds)

        // Centred when the image is wider or taller than the view.
        if (rect.width() > width || rect.height() > height) {
            matrix.postTranslate((width - rect.width()) * 0.5f, (height - rect.height()) * 0.5f)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reported after each layout as well, so the bubbles follow size changes of the view.
        rectListener?.onRectChanged(bitmapRect, getScale() * this.scale)
    }
}
