/*
 * Shows a tab bar that fades in as a RecyclerView of detail groups scrolls and keeps its selected
 * tab in step with the scroll position. setData builds one tab per NavigatorGroupItem and a map
 * from each group to its item, and bind attaches the scroll listener to a list and its
 * GroupAdapter. syncSelectedTab selects the item owning the group that spans the anchor line. A
 * tab click scrolls the list to that item's first group. Selection changes can be reported through
 * tabAction with a reason code. Scrolling selects nothing until setData has filled itemByGroup.
 */
package com.f100.main.detail.v3.neighbor.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.f100.android.R
import com.f100.main.detail.v3.arch.GroupAdapter
import com.f100.main.detail.v3.arch.HouseDetailGroup
import com.ss.android.uilib.CustomTabLayout
import com.ss.android.uilib.UIUtils

class NeighborNavigatorView(context: Context) : FrameLayout(context) {

    companion object {
    }

    /**
     * Twice 44dp plus the status bar height, passed to scrollToPositionWithOffset so a clicked
     * group lands this far below the list top.
     */
    var headerOffset = UIUtils.dip2Pixel(context, 44f) * 2 + UIUtils.getStatusBarHeight(context)
    // The group crossing this screen line decides which tab is selected
    private val anchorY : Double = UIUtils.getScreenHeight(context) * 0.4

    /**
     * Buffers reused on every sync: location receives the list's screen position, and visibleRect
     * holds one group's bounds in screen space.
     */
    private var location = IntArray(2)
    private var visibleRect = Rect()

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Runs a final sync once the list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                syncSelectedTab()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerView?.let {
                // Fade in over the first 255 pixels of scrolling
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                // Example: an offset of 100 gives alpha 100/255, about 0.39, and any offset of 255
                // or more gives 1.
                alpha = (scrollOffset * 1f / 255).coerceAtMost(1f).coerceAtLeast(0f)

                // Posted to the view's message queue, so the check runs after the current scroll
                // callback has returned.
                post(object : Runnable {
                    override fun run() {
                        syncSelectedTab()
                    }
                })
            }
        }
    }

    private val scrollListener = ScrollListener()

    private var recyclerView: RecyclerView? = null
    private var adapter: GroupAdapter? = null

    var items : List<NavigatorGroupItem> = listOf()
    private var itemByGroup = mapOf<HouseDetailGroup, NavigatorGroupItem>()

    private lateinit var tabLayout: CustomTabLayout

    init {
        alpha = 0f
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.nb_detail_navigation_custom_tab_lay, this)
        tabLayout = findViewById(R.id.custom_tab_layout)
    }

    // reason: 1 = tab click, 2 = selection followed scrolling, 3 = selection reset by setData
    var tabAction : ((navigatorItem: NavigatorGroupItem, reason: Int) -> Unit)? = null

    /**
     * Removes the listener from the list last passed to bind; the list and adapter references are
     * kept.
     */
    fun detachScrollListener() {
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    fun syncSelectedTab() {
        // Records groups already tested, because a group can cover several adapter positions and
        // so several visible children.
        val disposable = mutableMapOf<HouseDetailGroup, Boolean>()

        recyclerView?.let { recyclerView ->
            recyclerView.layoutManager?.let { layoutManager ->
                recyclerView.getLocationOnScreen(location)
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    val childAdapterPosition = recyclerView.getChildAdapterPosition(child)
                    // Children with no adapter position, such as views being removed, are skipped.
                    if (childAdapterPosition == RecyclerView.NO_POSITION) {
                        continue
                    }

                    // Positions that the adapter maps to no group are skipped.
                    val group = adapter?.groupAt(childAdapterPosition) ?: continue
                    if (!disposable.contains(group)) {
                        disposable[group] = true

                        // The group's bounds are widened by its top and bottom insets and offsets,
                        // then shifted by the list's screen position to compare with anchorY.
                        // Example: bounds top 100, insets.top 10, offsets.top 5 and the list at
                        // screen y 200 give a top of 285.
                        visibleRect.set(group.bounds)
                        visibleRect.top -= (group.insets.top + group.offsets.top)
                        visibleRect.bottom += (group.insets.bottom + group.offsets.bottom)
                        visibleRect.offset(location[0], location[1])


                        // The first child, in layout order, whose group spans the anchor decides
                        // the tab, and the loop stops there. If no group spans it, the selection
                        // stays as it was.
                        if (visibleRect.top <= anchorY && visibleRect.bottom >= anchorY) {
                            val item = itemByGroup[group]
                            selectTab(item, 2, true)
                            break
                        }
                    }
                }
            }
        }

    }


    fun setActionListener(action: (NavigatorGroupItem, Int) -> Unit) {
        tabAction = action
    }

    fun setData(items: List<NavigatorGroupItem>) {
        if (items.isEmpty()) return

        val curTabIndex = tabLayout.selectedTabPosition
        tabLayout.removeAllTabs()
        val itemByGroup = mutableMapOf<HouseDetailGroup, NavigatorGroupItem>()
        // Tabs are added unselected. A group listed under two items maps to the later one.
        items.forEach { item ->
            tabLayout.addTab(
                tabLayout.newTab().setText(item.title),
                false
            )
            item.groups.forEach { group ->
                itemByGroup[group] = item
            }
        }

        this.items = items
        this.itemByGroup = itemByGroup

        // Keeps the previous selection across reloads by clamping it into 0..size-1. A previous
        // value of -1 becomes 0, and an index past the new list becomes the last tab.
        val tabIndex = curTabIndex.coerceAtLeast(0).coerceAtMost(items.size - 1)
        val selectedItem = items[tabIndex]
        // The reason-3 action fires only when clamping changed the index, for example on the first
        // load, where -1 becomes 0.
        selectTab(selectedItem, 3, tabIndex != curTabIndex)

        tabLayout.setOnTabClickListener {
            val size = this.items.size
            // Clicks are ignored while the bar is fully transparent or when the index lies outside
            // items.
            if (it in 0 until size && this.items.isNotEmpty() && alpha > 0) {
                val item = this.items[it]
                if (item.isEmpty()) {
                    return@setOnTabClickListener
                }

                // The scroll target is the smallest start position among the item's groups; ranges
                // starting at 12 and 7 give 7.
                var minIndex = item.groups[0].positionRange.first
                item.groups.forEach {
                    minIndex = minIndex.coerceAtMost(it.positionRange.first)
                }

                // The click does not call selectTab itself. The tab is selected later by
                // syncSelectedTab, once the scroll brings a group under the anchor.
                tabAction?.invoke(item, 1)

                val lm = recyclerView?.layoutManager as? LinearLayoutManager
                // Only a LinearLayoutManager is scrolled; any other layout manager leaves the list
                // where it is.
                lm?.scrollToPositionWithOffset(minIndex, headerOffset)
            }
        }
    }

    private fun selectTab(
        item: NavigatorGroupItem?,
        reason: Int,
        fireAction: Boolean
    ) {
        // A null item, from a group with no mapping, is ignored.
        item ?: return
        val curTabIndex = tabLayout.selectedTabPosition
        val tabIndex = items.indexOf(item)
        // Returning when the tab is already selected keeps repeated syncs during a scroll from
        // firing the same action again.
        if (curTabIndex == tabIndex) {
            return
        }

        tabLayout.selectTabAt(tabIndex)
        if (fireAction) {
            tabAction?.invoke(item, reason)
        }
    }

    fun bind(recyclerView: RecyclerView, adapter: GroupAdapter) {
        this.recyclerView = recyclerView
        this.adapter = adapter

        // Removing before adding leaves a single listener even when bind is called again with the
        // same list.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }
}
