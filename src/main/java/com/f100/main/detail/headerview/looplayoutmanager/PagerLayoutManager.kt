/*
 * Runs a horizontal LinearLayoutManager with a PagerSnapHelper subclass and keeps currentPosition
 * as the page that listeners see. The position comes from scrollToPosition, from the scroll
 * listener once a snap view is found on idle or drag start, and from a range check on the first
 * layout. LinearLayoutManager does all the measuring, placing and scrolling; this class only
 * tracks and reports the position.
 */
package com.f100.main.detail.headerview.looplayoutmanager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SnapHelper

class PagerLayoutManager(context: Context)
    : LinearLayoutManager(context), RecyclerView.SmoothScroller.ScrollVectorProvider {

    private val tag: String = "PagerLayoutManager"

    val snapHelper: SnapHelper = PageSnapHelper()

    private val listeners = ArrayList<OnPositionChangedListener>()

    init {
        this.orientation = HORIZONTAL
    }

    /**
     * Page last stored. It stays NO_POSITION until the first layout sets it to 0 or keeps an
     * in-range value.
     */
    var currentPosition: Int = RecyclerView.NO_POSITION

    private var scrollPending: Boolean = false

    private var firstLayout: Boolean = true

    /**
     * When scrolling goes idle or a drag starts, the view the snap helper picks becomes
     * currentPosition. A notification goes out only when it differs from the stored value.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if ((RecyclerView.SCROLL_STATE_IDLE == newState || RecyclerView.SCROLL_STATE_DRAGGING == newState) && childCount > 0) {
                var snapedView = snapHelper.findSnapView(this@PagerLayoutManager)
                val position = snapedView?.let { getPosition(it) } ?: RecyclerView.NO_POSITION
                if (position >= 0 && currentPosition != position) {
                    currentPosition = position
                    notifyPositionChanged(currentPosition)
                }
            }
        }
    }

    /**
     * The position is stored and reported as given, with no range check, before the layout that
     * moves to it.
     */
    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        currentPosition = position

        notifyPositionChanged(currentPosition)
    }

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
        snapHelper.attachToRecyclerView(view)
        // Removing first keeps a single registration when the view is attached again.
        view.removeOnScrollListener(scrollListener)
        view.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
    }

    /**
     * Runs after LinearLayoutManager's own layout. On the first pass, currentPosition becomes 0
     * when it is unset or not below itemCount, and it is reported once.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        val itemCount = itemCount
        val displayPosition =
            if (currentPosition < 0 || itemCount <= currentPosition) 0
            else currentPosition

        if (scrollPending || firstLayout) {
            currentPosition = displayPosition
        }
        scrollPending = false

        if (firstLayout) {
            firstLayout = false
            notifyPositionChanged(displayPosition)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)

        notifyPositionChanged(currentPosition)
    }

    /**
     * Any index at or past itemCount becomes 0, so flinging forward from the last page targets the
     * first.
     */
    class PageSnapHelper : PagerSnapHelper() {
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
