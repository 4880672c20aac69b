/*
 * Extension functions that do the horizontal scrolling work of LoopLayoutManager: before a scroll
 * by dx, fill adds and lays out views on the side being revealed, and recycleViews drops views
 * that have left the visible area. When looping is on, filling wraps from the last adapter
 * position to 0 and back, so items repeat endlessly. Without looping, filling stops at the data's
 * edge and returns a shortened distance that the caller can use to clamp the scroll. A single
 * horizontal OrientationHelper is created on first use and shared by all of these functions.
 */
package com.f100.main.detail.headerview.looplayoutmanager

import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView

/**
 * Looping needs at least two items, so a single item never repeats beside itself even when the
 * flag is on.
 */
internal fun LoopLayoutManager.canLoop(): Boolean {
    return itemCount > 1 && isLoopEnabled
}

/**
 * The helper is cached in the manager's orientationHelper property and is always horizontal, so
 * vertical layouts are not handled here.
 */
internal fun LoopLayoutManager.getOrientationHelper(): OrientationHelper {
    if (orientationHelper == null) {
        orientationHelper = OrientationHelper.createHorizontalHelper(this)
    }
    return orientationHelper!!
}

internal fun LoopLayoutManager.fill(dx: Int,
                                    recycler: RecyclerView.Recycler,
                                    state: RecyclerView.State): Int {
    // dx of 0 goes to the left filler, whose gap check returns 0 at once.
    return when {
        dx > 0 -> this.fillRightWhenScroll2Left(dx, recycler, state)
        else -> this.fillLeftWhenScroll2Right(dx, recycler, state)
    }
}

internal fun LoopLayoutManager.fillRightWhenScroll2Left(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
    val childCount = this.childCount
    if (childCount == 0) return 0
    val lastChild = this.getChildAt(childCount - 1) ?: return 0
    var lastPosition = this.getPosition(lastChild)
    if (lastPosition == -1) return 0

    val helper = this.getOrientationHelper()
    var lastViewEnd = helper.getDecoratedEnd(lastChild)
    val endSpace = helper.endAfterPadding
    // Example: last child ends at 1100, endSpace 1000, dx 150; the 100px gap is too small, so the
    // loop adds one 300px child and lastViewEnd becomes 1400.
    if (lastViewEnd - endSpace >= dx) {
        return dx
    }

    val canLoop = this.canLoop()

    while (lastViewEnd - endSpace < dx) {
        if (lastPosition != this.itemCount - 1) {
            lastPosition++
        } else if (canLoop) {
            lastPosition = 0
        } else {
            // Without looping this returns the gap still left to the end edge, which can be
            // smaller than dx.
            return lastViewEnd - endSpace
        }
        val child = recycler.getViewForPosition(lastPosition) ?: return 0
        this.addView(child)

        measureChildWithMargins(child, 0, 0)

        val childWidth = this.getDecoratedMeasuredWidth(child)
        val childHeight = this.getDecoratedMeasuredHeight(child)
        // Children are placed by x only, starting at top 0 with their measured height.
        layoutDecoratedWithMargins(child, lastViewEnd, 0, lastViewEnd + childWidth, childHeight)

        lastViewEnd += childWidth
    }

    return dx
}

internal fun LoopLayoutManager.recycleViews(dx: Int,
                                            recycler: RecyclerView.Recycler,
                                            state: RecyclerView.State) {

    val childCount = this.childCount

    if (childCount == 0) return

    val helper = this.getOrientationHelper()

    val startThreshold = helper.startAfterPadding
    val endThreshold = helper.endAfterPadding

    // Walking from the last index down keeps the indices still to be visited valid while children
    // are removed.
    for (iter in childCount - 1 downTo 0) {
        val child = this.getChildAt(iter) ?: continue

        val childStart = helper.getDecoratedStart(child)
        val childEnd = helper.getDecoratedEnd(child)

        // A child is recycled only once it is fully past the edge it is moving toward; one that is
        // partly visible stays.
        if (dx > 0 && childEnd < startThreshold
                || dx < 0 && childStart > endThreshold) {
            this.removeAndRecycleView(child, recycler)
        }
    }
}

internal fun LoopLayoutManager.fillLeftWhenScroll2Right(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
    val childCount = this.childCount
    if (childCount == 0) return 0
    val firstChild = this.getChildAt(0) ?: return 0
    var firstPosition = this.getPosition(firstChild)
    if (firstPosition == -1) return 0

    val helper = this.getOrientationHelper()
    var firstViewStart = helper.getDecoratedStart(firstChild)
    val startSpace = helper.startAfterPadding
    if (Math.abs(firstViewStart - startSpace) >= Math.abs(dx)) {
        return dx
    }
    val canLoop = this.canLoop()

    while (Math.abs(firstViewStart - startSpace) < Math.abs(dx)) {
        if (firstPosition != 0) {
            firstPosition--
        } else if (canLoop) {
            firstPosition = this.itemCount - 1
        } else {
            return firstViewStart - startSpace
        }

        val child = recycler.getViewForPosition(firstPosition) ?: return 0
        // Index 0 puts the new view first, so getChildAt(0) stays the leftmost child for later
        // calls.
        this.addView(child, 0)

        this.measureChildWithMargins(child, 0, 0)
        val childWidth = getDecoratedMeasuredWidth(child)
        val childHeight = getDecoratedMeasuredHeight(child)

        layoutDecoratedWithMargins(child, firstViewStart - childWidth, 0, firstViewStart, childHeight)
        firstViewStart -= childWidth
    }

    return dx
}
