/*
 * Paints a filled, rounded card behind each run of adjacent RecyclerView items that the
 * GroupAdapter maps to one HouseDetailGroup, and reserves the space around it. getItemOffsets
 * gives every item side spacing and gives a group's first and last items top and bottom spacing.
 * On each draw, collectGroups rebuilds every visible group's bounds from its on-screen children.
 * onDraw then grows those bounds by the group's insets and fills a rounded path in the group's
 * colour. The bounds are stored on the shared group objects and rewritten every frame.
 */
package com.f100.main.detail.v3.arch

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

class HouseDetailCardDecoration(private val adapter: GroupAdapter) : RecyclerView.ItemDecoration() {

    private val drawRect = RectF()
    private val radii = FloatArray(8) { 0f }
    private val paint = Paint()
    private val path = Path()
    private val groups = mutableSetOf<HouseDetailGroup>()
    private val childBounds = Rect()

    init {
        paint.isAntiAlias = true
    }


    /**
     * Makes two passes over the attached children. The first empties the bounds of every group a
     * child maps to, and the second unions each visible child's margin box into its group.
     * Rect.union copies the other rect when this one is empty, so the reset makes the first union
     * start fresh. Without it, last frame's area would keep growing.
     */
    private fun collectGroups(
        parent: RecyclerView,
        groups: MutableSet<HouseDetailGroup>
    ) {
        groups.clear()
        for (index in 0 until parent.childCount) {
            val targetView = parent.getChildAt(index)
            var targetPosition = parent.getChildAdapterPosition(targetView)
            // A child that is being removed or animated can lack an adapter position. Its holder's
            // old position still finds the group, and children with neither position are skipped.
            if (targetPosition == RecyclerView.NO_POSITION) {
                val holder = parent.getChildViewHolder(targetView)
                targetPosition = holder.oldPosition
                if (targetPosition == RecyclerView.NO_POSITION) {
                    continue
                }
            }
            adapter.groupAt(targetPosition)?.bounds?.set(0, 0, 0, 0)
        }
        for (index in 0 until parent.childCount) {
            val targetView = parent.getChildAt(index)
            // Fully transparent children add nothing, so an item that has faded out stops
            // stretching its card.
            if (targetView.alpha <= 0f) {
                continue
            }
            var targetPosition = parent.getChildAdapterPosition(targetView)
            if (targetPosition == RecyclerView.NO_POSITION) {
                val holder = parent.getChildViewHolder(targetView)
                targetPosition = holder.oldPosition
                if (targetPosition == RecyclerView.NO_POSITION) {
                    continue
                }
            }
            val group = adapter.groupAt(targetPosition) ?: continue
            val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
            childBounds.set(
                targetView.left - layoutParams.leftMargin,
                targetView.top - layoutParams.topMargin,
                targetView.right + layoutParams.rightMargin,
                targetView.bottom + layoutParams.bottomMargin
            )
            // Include the child's current translation.
            childBounds.offset(targetView.translationX.toInt(), targetView.translationY.toInt())
            group.bounds.union(childBounds)
            // The set holds each group once even when it spans several children. Group equality
            // ignores bounds, so changing bounds here does not disturb the set.
            groups.add(group)
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        collectGroups(parent, groups)
        c.save()
        for (group in groups) {
            paint.color = group.cardSolidColor
            drawRect.set(group.bounds)
            // Insets push the card past its children; for example, bounds 0..300 wide with 12px
            // side insets are drawn from -12 to 312.
            drawRect.left -= group.insets.left
            drawRect.right += group.insets.right
            drawRect.top -= group.insets.top
            drawRect.bottom += group.insets.bottom
            path.reset()
            applyRadii(
                radii,
                group.cardRadius.leftTop,
                group.cardRadius.rightTop,
                group.cardRadius.rightBottom,
                group.cardRadius.leftBottom
            )
            path.addRoundRect(drawRect, radii, Path.Direction.CW)
            c.drawPath(path, paint)
        }
        c.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        var targetPosition = parent.getChildAdapterPosition(view)
        if (targetPosition == RecyclerView.NO_POSITION) {
            val holder = parent.getChildViewHolder(view)
            targetPosition = holder.oldPosition
            if (targetPosition == RecyclerView.NO_POSITION) {
                return
            }
        }
        val group = adapter.groupAt(targetPosition)
        if (group == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val offsets = group.offsets
        val insets = group.insets
        // Every item gets offsets plus insets on the left and right. Only the first item gets top
        // space, only the last gets bottom space, and a one-item group gets both. With
        // createDefault values, a first item gets 9+12=21 dp on top and a last item gets 0+12=12
        // dp below.
        when (targetPosition) {
            group.positionRange.first, group.positionRange.last -> {
                when {
                    group.positionRange.first == group.positionRange.last -> {
                        outRect.set(
                            offsets.left + insets.left, offsets.top + insets.top,
                            offsets.right + insets.right, offsets.bottom + insets.bottom
                        )
                    }
                    targetPosition == group.positionRange.first -> {
                        outRect.set(
                            offsets.left + insets.left, offsets.top + insets.top,
                            offsets.right + insets.right, 0
                        )
                    }
                    targetPosition == group.positionRange.last -> {
                        outRect.set(
                            offsets.left + insets.left, 0, offsets.right + insets.right,
                            offsets.bottom + insets.bottom
                        )
                    }
                }

            }
            else -> {
                outRect.set(offsets.left + insets.left, 0, offsets.right + insets.right, 0)
            }
        }

    }

    /**
     * Fills the eight values Path.addRoundRect expects: an x and a y radius for each corner,
     * clockwise from top-left, with x equal to y.
     */
    private fun applyRadii(out: FloatArray, leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        out[0] = leftTop
        out[1] = leftTop
        out[2] = rightTop
        out[3] = rightTop
        out[4] = rightBottom
        out[5] = rightBottom
        out[6] = leftBottom
        out[7] = leftBottom
    }
}
