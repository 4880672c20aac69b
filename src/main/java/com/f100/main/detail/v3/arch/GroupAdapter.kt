/*
 * Presents an ordered list of HouseDetailGroup objects as one flat RecyclerView list. setGroups
 * joins every group's items in order and diffs them against the adapter's current list by object
 * identity. It then replaces the data, rebuilds the position-to-group map and each group's
 * positionRange, and dispatches the diff. groupAt answers from that map. bind installs the
 * WinnowAdapter, a card decoration built around this adapter, a linear layout manager that caches
 * child heights and times measure and layout per holder class, and an item animator that keeps
 * removed items in place.
 */
package com.f100.main.detail.v3.arch

import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import com.bytedance.android.winnow.WinnowAdapter
import java.util.Collections
import kotlin.math.max

class GroupAdapter(vararg holderClazz: Class<out HouseDetailBaseWinnowHolder<out HouseDetailData>>) {

    companion object

    private var currentGroups = emptyList<HouseDetailGroup>()
    private var spareGroups = emptyList<HouseDetailGroup>()

    private val positionToGroup = SparseArray<HouseDetailGroup?>()

    private val winnowAdapter: WinnowAdapter = WinnowAdapter.create(*holderClazz)

    private val itemDecoration: HouseDetailCardDecoration = HouseDetailCardDecoration(this)

    /**
     * Positions are stored as contiguous keys from 0, so the map size equals the item count. With
     * groups of 2 and 3 items, groupAt(4) returns the second group and groupAt(5) returns null.
     */
    fun groupAt(adapterPosition: Int): HouseDetailGroup? {
        return if (adapterPosition < 0 || adapterPosition >= positionToGroup.size()) {
            null
        } else {
            positionToGroup.get(adapterPosition)
        }
    }

    fun bind(recyclerView: RecyclerView) {
        recyclerView.adapter = winnowAdapter
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager = HolderTimingLayoutManager(recyclerView, recyclerView.context)
        recyclerView.itemAnimator = LayoutPreservingItemAnimator().also {
            // Disabled so that an item the diff reports as changed is rebound in place instead of
            // being cross-faded.
            it.supportsChangeAnimations = false
        }
    }

    fun setGroups(groups: List<HouseDetailGroup>) {
        val items = ArrayList<Any>().also {
            for (group in groups) {
                it.addAll(group.items)
            }
        }
        // The diff must be computed before setDataList replaces the old list. It is dispatched
        // only after the new list and the position map are in place.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(winnowAdapter.getDataList(), items))
        winnowAdapter.setDataList(items)

        currentGroups = Collections.unmodifiableList(groups)

        positionToGroup.clear()
        var position = 0
        for (group in groups) {
            // After a group of 2 items, a group of 3 gets 2..4. An empty group still gets a
            // one-slot range at the current position, and the next group starts at that same
            // position.
            group.positionRange = position..(position + max(group.items.size - 1, 0))
            for (i in 0 until group.items.size) {
                positionToGroup.put(position, group)
                position++
            }
        }

        diffResult.dispatchUpdatesTo(winnowAdapter)
    }

    private class HolderTimingLayoutManager(
        private val recyclerView: RecyclerView,
        context: Context
    ) : LinearLayoutManager(context) {
        private var lastMeasureStart: Long = 0
        private val childHeights = mutableMapOf<Int, Int>()

        override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
            if (childCount == 0) {
                return 0
            }

            val firstPosition = findFirstVisibleItemPosition()
            val firstView = findViewByPosition(firstPosition)
            // The offset is how far the first visible view sits above the top, plus the cached
            // heights of all earlier positions. Heights 100 and 200 with item 2 at y = -30 give
            // 330. Positions that were never laid out count as 0.
            var scroll = -firstView!!.y.toInt()
            for (i in 0 until firstPosition) {
                scroll += childHeights[i] ?: 0
            }
            return scroll
        }

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)

            // Caches each attached child's height by adapter position for
            // computeVerticalScrollOffset, overwriting older values.
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                childHeights[getPosition(child)] = child.height
            }
        }

        override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
            // lastMeasureStart is shared by all four overrides. Each one stamps it, runs the base
            // call, then passes the elapsed milliseconds to reportTiming under the holder's class
            // name.
            lastMeasureStart = System.currentTimeMillis()
            super.measureChild(child, widthUsed, heightUsed)
            val holder = recyclerView.getChildViewHolder(child) ?: return
            val type = holder::class.java.simpleName ?: return
            val duration = System.currentTimeMillis() - lastMeasureStart
            reportTiming("measureHolder", type, duration)
        }

        override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
            lastMeasureStart = System.currentTimeMillis()
            super.measureChildWithMargins(child, widthUsed, heightUsed)
            val holder = recyclerView.getChildViewHolder(child) ?: return
            val type = holder::class.java.simpleName ?: return
            val duration = System.currentTimeMillis() - lastMeasureStart
            reportTiming("measureHolder", type, duration)
        }

        override fun layoutDecorated(child: View, left: Int, top: Int, right: Int, bottom: Int) {
            lastMeasureStart = System.currentTimeMillis()
            super.layoutDecorated(child, left, top, right, bottom)
            val holder = recyclerView.getChildViewHolder(child) ?: return
            val type = holder::class.java.simpleName ?: return
            val duration = System.currentTimeMillis() - lastMeasureStart
            reportTiming("layoutHolder", type, duration)
        }

        override fun layoutDecoratedWithMargins(
            child: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ) {
            lastMeasureStart = System.currentTimeMillis()
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
            val holder = recyclerView.getChildViewHolder(child) ?: return
            val type = holder::class.java.simpleName ?: return
            val duration = System.currentTimeMillis() - lastMeasureStart
            reportTiming("layoutHolder", type, duration)
        }

        private fun reportTiming(type: String, simpleName: String, duration: Long) {
            // No-op: timings are not reported.
        }
    }

    private class LayoutPreservingItemAnimator : DefaultItemAnimator() {
        override fun animateDisappearance(
            viewHolder: RecyclerView.ViewHolder,
            preLayoutInfo: ItemHolderInfo,
            postLayoutInfo: ItemHolderInfo?
        ): Boolean {
            // Puts the view back at its pre-layout bounds and always runs a remove animation, so a
            // disappearing item fades out where it was instead of being moved first.
            viewHolder.itemView.layout(
                preLayoutInfo.left, preLayoutInfo.top,
                preLayoutInfo.right, preLayoutInfo.bottom
            )
            return animateRemove(viewHolder)
        }
    }

    private class ListDiffCallback(
        private val oldList: List<*>,
        private val newList: List<*>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Items match only when they are the same non-null instance. A changed item must
            // therefore be a new object to be rebound, and any retained instance counts as
            // unchanged.
            return old != null && new != null && old === new
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }
    }

}
