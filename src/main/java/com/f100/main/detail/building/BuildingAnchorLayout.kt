/*
 * Lays a clickable text bubble for each anchor over the zoomable image and keeps the bubbles
 * pinned to the image as it pans and zooms. setImageRect receives the bitmap's on-screen rectangle
 * and scale. That triggers a layout, which converts each anchor's image coordinates to screen
 * coordinates and stores them on the model. showAnchor relies on those stored positions, so a
 * request is held in pendingAnchor and run from a post after the next layout. bringSelectedToFront
 * applies selection changes by restyling the bubbles and reordering them.
 */
package com.f100.main.detail.building

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.f100.android.R

internal class BuildingAnchorLayout(context: Context) : ViewGroup(context) {
    private var zoomView: BuildingZoomImageView? = null
    var clickListener: AnchorClickListener? = null
    private var imageRect: RectF? = null

    private var anchors: List<BuildingAnchorInfoModel>? = null

    private var scale: Float = 1.0f
    private var pendingAnchor: BuildingAnchorInfoModel? = null
    /**
     * True once a layout pass has scheduled the deferred showAnchor. Every requestLayout clears
     * it, so a showAnchor call made in between is held until the next layout.
     */
    private var layoutPending = false

    override fun requestLayout() {
        layoutPending = false
        super.requestLayout()
    }

    /**
     * Restyles every tagged bubble from its model's selected flag. It then removes and re-adds the
     * selected ones so they become the last children and are drawn over any overlapping bubbles.
     */
    fun bringSelectedToFront() {
        val selected = ArrayList<TextView>()
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val anchor = child.getTag(R.id.key_building_info_anchor)
            if (child is TextView && anchor != null && anchor is BuildingAnchorInfoModel) {
                child.setBackgroundResource(if (anchor.selected)  R.drawable.building_info_orange_bubble else R.drawable.building_info_white_bubble)
                child.setTextColor(if (anchor.selected) context.resources.getColor(com.f100.housedetail.R.color.white_100) else Color.parseColor("#333333"))
                if (anchor.selected) {
                    selected.add(child)
                }
            }
        }
        for (tv in selected) {
            removeView(tv)
            addView(tv)
        }
    }

    fun setZoomView(zoomView: BuildingZoomImageView?) {
        this.zoomView = zoomView
    }

    // Scrolls the image so the anchor is centred, without moving past the image edges
    fun showAnchor(anchor: BuildingAnchorInfoModel?) {
        if (anchor == null) {
            return
        }
        // Before positions are fresh, the anchor is only remembered; onLayout posts a call back
        // here with it.
        if (!layoutPending) {
            pendingAnchor = anchor
            return
        }
        pendingAnchor = null

        if (anchor.screenPosition == null) {
            return
        }

        val localZoomView = zoomView ?: return
        val rectF = RectF(localZoomView.bitmapRect ?: return)

        if (rectF.width() <= 0 || rectF.height() <= 0
                || width <= 0 || height <= 0) {
            return
        }

        // Only scrolls when the bitmap is larger than the view on both axes.
        if (rectF.width() <= width || rectF.height() <= height) {
            return
        }

        val vx = width * 0.5f
        val vy = height * 0.5f
        var dx = vx - anchor.screenPosition!!.x
        var dy = vy - anchor.screenPosition!!.y

        // Clamping example: with view width 1000, a bitmap from 0 to 2000 and an anchor at x 100,
        // dx is 400; the shifted left edge would be 400, so dx drops to 0. An anchor at x 1900
        // gives dx -1400; the right edge would then be 600, so dx becomes -1000.
        rectF.offset(dx, dy)

        if (rectF.left > 0) {
            dx -= rectF.left
        }

        if (rectF.top > 0) {
            dy -= rectF.top
        }

        if (rectF.right < width) {
            dx += width - rectF.right
        }

        if (rectF.bottom < height) {
            dy += height - rectF.bottom
        }

        localZoomView.smoothTranslate(dx, dy, 100)
    }

    fun setAnchors(anchors: List<BuildingAnchorInfoModel>) {
        // Clearing old positions keeps showAnchor from using a location computed for the previous
        // list.
        this.anchors?.forEach { it.screenPosition = null }
        this.anchors = anchors
        removeAllViews()

        for (anchor in anchors) {
            val tv = TextView(context)
            tv.setTypeface(null, Typeface.BOLD)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
            tv.setTextColor(if (anchor.selected) context.resources.getColor(com.f100.housedetail.R.color.white_100) else Color.parseColor("#333333"))
            tv.setOnClickListener(AnchorTextClickListener(anchor, this))
            tv.gravity = Gravity.CENTER
            tv.setBackgroundResource(if (anchor.selected)  R.drawable.building_info_orange_bubble else R.drawable.building_info_white_bubble)
            tv.text = anchor.title
            // The tag links each bubble to its model; bringSelectedToFront and onLayout find
            // models only through it.
            tv.setTag(R.id.key_building_info_anchor, anchor)
            tv.minimumWidth = 50
            tv.minimumHeight = 50
            addView(tv)
        }
        bringSelectedToFront()
    }

    fun setImageRect(rect: RectF, scale: Float) {
        this.imageRect = rect
        this.scale = scale
        // requestLayout also clears layoutPending, so a showAnchor arriving before this layout
        // waits for it.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Bubbles are measured at their natural size only when this view's size is exact;
        // otherwise the default measuring is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Until the zoom view has reported a rectangle, the children are not positioned.
        val rect = imageRect ?: return
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val anchor = child.getTag(R.id.key_building_info_anchor) as BuildingAnchorInfoModel
            if (anchor == null) {
                child.visibility = View.GONE
            } else {
                // Example: anchorX 200, scale 0.5 and rect.left -30 give lx 70. A bubble 80 wide
                // then starts at 30, so its horizontal centre sits on the point, and vertically
                // 77.6% of its height lies above the point.
                val lx = (anchor.anchorX * scale + rect.left).toInt()
                val ly = (anchor.anchorY * scale + rect.top).toInt()
                anchor.screenPosition = PointF(lx.toFloat(), ly.toFloat())
                val cl = (lx - anchor.anchor.x * child.measuredWidth).toInt()
                val ct = (ly - anchor.anchor.y * child.measuredHeight).toInt()

                child.layout(cl, ct, cl + child.measuredWidth, ct + child.measuredHeight)
            }
        }

        // Only the first layout after a requestLayout posts the deferred showAnchor. pendingAnchor
        // is read when the post runs, and a null one does nothing.
        if (!layoutPending) {
            layoutPending = true
            post { showAnchor(pendingAnchor) }
        }
    }

    class AnchorTextClickListener(val anchor: BuildingAnchorInfoModel, val layout: BuildingAnchorLayout) : View.OnClickListener {

        override fun onClick(v: View) {
            // The listener is read at click time, so one set after the bubbles were built still
            // applies.
            layout.clickListener?.onAnchorClick(anchor)
        }

    }
}
