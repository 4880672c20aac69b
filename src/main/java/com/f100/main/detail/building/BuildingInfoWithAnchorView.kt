/*
 * Stacks three full-size children: the zoomable building image, the anchor bubble layer and a
 * placeholder banner drawn over both while the image loads. loadImage hides the banner and enables
 * gestures only once the file is downloaded and decoded, and then builds the bubbles; anchors
 * given earlier are kept until then. Rectangle changes in the zoom view reach the bubble layer
 * through RectListener, which makes the layer reposition its bubbles. Touches are routed by hand
 * to the zoom view and the bubble layer, and only when scaleEnabled is set.
 */
package com.f100.main.detail.building

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition
import com.f100.android.R
import com.f100.main.detail.building.imagezoom.TouchImageViewBase
import com.f100.main.detail.building.imagezoom.ZoomImageView
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.image.glide.target.FileTarget
import com.ss.android.uilib.UIUtils
import java.io.File

class BuildingInfoWithAnchorView : FrameLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private lateinit var zoomView: BuildingZoomImageView
    private lateinit var bannerImage: ImageView
    private lateinit var anchorLayout: BuildingAnchorLayout
    /**
     * Kept so the bubbles can be built after the image arrives, and so selectAnchor can clear
     * every flag.
     */
    private var anchors: List<BuildingAnchorInfoModel> = emptyList()
    var scaleEnabled: Boolean = false
    var imageReady = false
    var inProgress = false

    private fun initViews() {
        zoomView = BuildingZoomImageView(context)

        bannerImage = AppCompatImageView(context)
        anchorLayout = BuildingAnchorLayout(context)

        setChildrenDrawingOrderEnabled(true)

        zoomView.scaleType = ImageView.ScaleType.MATRIX
        zoomView.displayType = TouchImageViewBase.DisplayType.FIT_TO_SCREEN

        addView(zoomView, ViewGroup.LayoutParams(-1, -1))
        addView(anchorLayout, ViewGroup.LayoutParams(-1, -1))
        addView(bannerImage, ViewGroup.LayoutParams(-1, -1))

        // Lets the bubble layer read the bitmap rectangle and scroll the image for showAnchor.
        anchorLayout.setZoomView(zoomView)
        (zoomView).setRectListener(RectListener())
    }

    fun showAnchor(anchor: BuildingAnchorInfoModel?) {
        anchorLayout.showAnchor(anchor)
    }

    fun setOnAnchorClickListener(listener: AnchorClickListener) {
        anchorLayout.clickListener = listener
    }

    fun setSingleTapListener(singleTapListener: ZoomImageView.SingleTapListener) {
        zoomView.setSingleTapListener(singleTapListener)
    }

    fun setAnchors(anchors: List<BuildingAnchorInfoModel>) {
        this.anchors = anchors
        if (imageReady)
            anchorLayout.setAnchors(anchors)
    }

    /**
     * A null anchor leaves nothing selected. Only the bubbles' look and order change, not their
     * positions.
     */
    fun selectAnchor(anchor: BuildingAnchorInfoModel?) {
        anchors.forEach { it.selected = false }
        anchor?.selected = true
        anchorLayout.bringSelectedToFront()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With scaling off, every touch is refused, so neither the image nor the bubbles react.
        if (!scaleEnabled) {
            return false
        }
        // A gesture that starts away from the left edge is kept from the parent
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val xx = event.x
                val configuration = ViewConfiguration.get(context)
                // A down at or inside the edge slop leaves inProgress false, so the rest of that
                // gesture is refused and the parent may take it.
                if (xx > configuration.scaledEdgeSlop) {
                    inProgress = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> if (inProgress) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        if (!inProgress) {

            return false
        }
        // inProgress is cleared only after the check above, so the final up or cancel still
        // reaches the children.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            inProgress = false
        }

        // Both children get every event directly; only the zoom view's answer decides whether the
        // gesture is consumed.
        val result = zoomView.dispatchTouchEvent(event)
        anchorLayout.dispatchTouchEvent(event)

        return result
    }

    fun loadImage(imageUrl: String, imageWidth: Int, imageHeight: Int) {
        // Reset so that setAnchors calls made during the download only store the list.
        imageReady = false

        // The declared size lets the zoom view map anchor coordinates onto the decoded bitmap,
        // which may be a different size.
        zoomView.setImageWidth(imageWidth)
        zoomView.setImageHeight(imageHeight)

        UIUtils.setViewVisibility(bannerImage, View.VISIBLE)
        bannerImage.setImageDrawable(resources.getDrawable(R.drawable.new_banner_bg_center))
        bannerImage.scaleType = ImageView.ScaleType.FIT_XY

        // Gestures stay off while the placeholder shows; they are turned on from scaleEnabled once
        // the file is ready.
        zoomView.setScaleEnabled(false)
        zoomView.setScrollEnabled(false)
        zoomView.setDoubleTapEnabled(false)

        GlideImageLoader.getInstance().loadFile(context, imageUrl, object : FileTarget() {
            override fun onFileReady(resource: File, transition: Transition<in File>?) {
                val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                zoomView.setImageBitmap(bitmap)

                zoomView.setScaleEnabled(scaleEnabled)
                zoomView.setScrollEnabled(scaleEnabled)
                zoomView.setDoubleTapEnabled(scaleEnabled)

                imageReady = true
                UIUtils.setViewVisibility(bannerImage, View.GONE)

                // Builds the bubbles from whatever list setAnchors last stored, which may be
                // empty.
                anchorLayout.setAnchors(anchors)
            }

        })
    }


    /**
     * Each change of rectangle or scale repositions the bubbles through a new layout.
     */
    private inner class RectListener : BitmapRectListener {
        override fun onRectChanged(rect: RectF, scale: Float) {
            anchorLayout.setImageRect(rect, scale)
        }
    }
}
