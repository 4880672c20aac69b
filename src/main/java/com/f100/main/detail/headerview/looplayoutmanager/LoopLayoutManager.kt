/*
 * Lays out a horizontal row of pages starting at currentPosition, scrolls it through fill and
 * recycleViews, and snaps it with a PagerSnapHelper subclass that turns a target past the end into
 * position 0. currentPosition is changed by scrollToPosition, by smoothScrollToPosition and by the
 * scroll listener once a snap view is found, and listeners are told of those changes.
 * scrollPending links scrollToPosition to the next onLayoutChildren. pendingScroller lets
 * computeScrollVectorForPosition pick the shorter way round while a looping smooth scroll runs.
 */
package com.f100.main.detail.headerview.looplayoutmanager

import android.content.Context
import android.graphics.PointF
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper

/**
 * Horizontal layout manager that places children left to right from currentPosition. When
 * canLoop() holds, positions wrap around itemCount.
 */
class LoopLayoutManager(
    private val context: Context
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    var isLoopEnabled: Boolean = false

    private val tag: String = "LoopLayoutManager"

    private val backwardDirection = -1
    private val forwardDirection = 1
    var orientationHelper: OrientationHelper? = null

    /**
     * Index of the page treated as current. It stays NO_POSITION until a layout or a scroll sets
     * it, and a value outside 0 until itemCount is laid out from 0.
     */
    var currentPosition: Int = RecyclerView.NO_POSITION

    /**
     * Set by scrollToPosition so that the next onLayoutChildren rebuilds the row from
     * currentPosition even when the data set is unchanged. That layout clears it.
     */
    private var scrollPending: Boolean = false
    /**
     * Holds the last smooth scroller started, so that computeScrollVectorForPosition can check
     * whether it is still running.
     */
    private var pendingScroller: RecyclerView.SmoothScroller? = null
    /**
     * True until the first full layout, which then reports its start position to listeners once.
     */
    private var firstLayout: Boolean = true
    private val listeners = ArrayList<OnPositionChangedListener>()
    private var recyclerView: RecyclerView? = null
    val snapHelper: SnapHelper = LoopSnapHelper()
    /**
     * When scrolling goes idle or a drag starts, the view the snap helper would settle on becomes
     * currentPosition. Listeners hear of it only if that position differs from the stored one.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if ((RecyclerView.SCROLL_STATE_IDLE == newState || RecyclerView.SCROLL_STATE_DRAGGING == newState) && childCount > 0) {
                var snapedView = snapHelper.findSnapView(this@LoopLayoutManager)
                val position = snapedView?.let { getPosition(it) } ?: RecyclerView.NO_POSITION
                if (position >= 0 && currentPosition != position) {
                    currentPosition = position
                    notifyPositionChanged(currentPosition)
                }
            }
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        return lp is RecyclerView.LayoutParams
    }

    /**
     * Maps a requested position into range. With looping, 7 among 5 items becomes 2. Without
     * looping it is clamped to the last index, so 7 becomes 4.
     */
    private fun normalizePosition(targetPosition: Int): Int {
        val itemCount = itemCount

        var position = targetPosition
        if (canLoop()) {
            position %= itemCount
        } else {
            if (position >= itemCount) {
                position = itemCount - 1
            }
        }
        return position
    }

    /**
     * Adds a listener only once, so adding the same listener again does nothing.
     */
    fun addOnPositionChangedListener(listener: OnPositionChangedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyPositionChanged(position: Int) {
        for (listener in listeners) {
            listener.onPositionChanged(position)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        // Removing before adding keeps the scroll listener registered only once if the view is
        // attached again.
        view.removeOnScrollListener(scrollListener)
        view.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
    }

    /**
     * The change is announced at once, but the jump itself happens in the layout that
     * requestLayout schedules, where scrollPending forces a rebuild from currentPosition.
     */
    override fun scrollToPosition(position: Int) {
        currentPosition = normalizePosition(position)
        scrollPending = true
        requestLayout()
        notifyPositionChanged(currentPosition)
    }

    /**
     * LinearSmoothScroller asks this manager for a direction through
     * computeScrollVectorForPosition, and keeping the scroller in pendingScroller tells that
     * method a scroll is under way. currentPosition and listeners take the target before the
     * scroll ends.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = LinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = normalizePosition(position)
        startSmoothScroll(scroller)
        pendingScroller = scroller
        currentPosition = scroller.targetPosition
        notifyPositionChanged(currentPosition)
    }

    /**
     * Returns only a horizontal unit vector, and returns null when there are no children or no
     * items.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        val itemCount = itemCount
        if (0 == childCount || 0 == itemCount) {
            return null
        }

        val smoothScroller = pendingScroller
        val start = getChildAt(0)

        val firstVisibleItemPosition = getPosition(start!!)
        // While looping, scroll the shorter way round to the target
        if (canLoop() && smoothScroller != null && (smoothScroller.isRunning || smoothScroller.isPendingInitialRun)) {
            // Example with 10 items, first visible 8 and target 1: delta is -7, and 10 > 14 fails,
            // so the scroll goes forward and wraps through 9 and 0 to reach 1. With target 6, the
            // test 10 > 4 holds, so it goes backward.
            val delta = targetPosition - firstVisibleItemPosition
            val direction: Int
            if (targetPosition < firstVisibleItemPosition) {
                direction = if (itemCount > Math.abs(delta) * 2) backwardDirection else forwardDirection
            } else {
                direction = if (itemCount > Math.abs(delta) * 2) forwardDirection else backwardDirection
            }
            return PointF(direction.toFloat(), 0f)
        }

        // Without looping or an active scroller, the direction depends only on whether the target
        // lies before the first visible child.
        val direction = if (targetPosition < firstVisibleItemPosition) backwardDirection else forwardDirection
        return PointF(direction.toFloat(), 0f)
    }

    /**
     * Rebuilds children only when the structure changed or a scrollToPosition is pending. Other
     * layout passes keep the current views and offsets.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val itemCount: Int = state.itemCount
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        if (state.isPreLayout) {
            return
        }

        if (0 == itemCount || state.didStructureChange()
            || scrollPending
        ) {
            detachAndScrapAttachedViews(recycler)

            val orientationHelper = getOrientationHelper()
            val endLine = orientationHelper.endAfterPadding

            val displayPosition =
                if (currentPosition < 0 || itemCount <= currentPosition) 0
                else currentPosition

            // Children are placed left to right from x 0, each at its measured size with top 0.
            // Placing stops when a child ends past endAfterPadding or the last index is reached,
            // and layout never wraps to index 0. Example: in a 1080 pixel area with 1080 pixel
            // pages, the first page ends exactly at 1080, so a second is added; it ends at 2160
            // and stops the loop.
            var start = 0
            var displayIndex = displayPosition
            while (displayIndex < itemCount) {
                val view = recycler.getViewForPosition(displayIndex)
                addView(view)
                measureChildWithMargins(view, 0, 0)
                val scrapWidth = getDecoratedMeasuredWidth(view)
                val scrapHeight = getDecoratedMeasuredHeight(view)
                val viewEnd = start + scrapWidth
                layoutDecoratedWithMargins(view, start, 0, viewEnd, scrapHeight)

                start = viewEnd

                if (viewEnd > endLine) {
                    break
                }
                displayIndex++
            }

            // After a scroll request or the first layout, currentPosition takes the start actually
            // used, so an out-of-range value becomes 0.
            if (scrollPending || firstLayout) {
                currentPosition = displayPosition
            }
            scrollPending = false

            if (firstLayout) {
                firstLayout = false
                notifyPositionChanged(displayPosition)
            }
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /**
     * fill's result is the distance actually applied. Children move by it rather than by dx, and
     * it is returned to RecyclerView, where 0 means nothing scrolled.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (0 == dx) return 0
        val realDelta = fill(dx, recycler, state)
        if (realDelta == 0) return 0
        offsetChildrenHorizontal(-realDelta)
        recycleViews(dx, recycler, state)
        return realDelta
    }

    /**
     * Any index at or past itemCount becomes 0, so a forward fling beyond the last page targets
     * the first.
     */
    internal class LoopSnapHelper : PagerSnapHelper() {
        override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
            val itemCount = layoutManager.itemCount
            val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            if (position >= itemCount) {
                return 0
            } else {
                return position
            }
        }
    }
}
