/*
 * Builds a white tab strip over TabAnchor items that fades in with a bound scroll view and tracks
 * which content section is on screen. It picks one of two layouts and hides the tab indicator. The
 * caller binds a scroll view and adds tabs. Each global layout rebuilds per-tab vertical ranges
 * from the anchors' target views. Each scroll change fades the view and selects the tab whose
 * range holds a point 40% down the screen. actionListener receives the position, the tab's title
 * and a source: 1 click, 2 scroll, 3 initial.
 */
package com.f100.main.view.navigation

import android.content.Context
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bytedance.common.utility.Lists
import com.f100.android.R
import com.ss.android.uilib.CustomTabLayout
import com.ss.android.uilib.F100NestedScrollView
import com.ss.android.uilib.UIUtils

class DetailNavigationView(context: Context,private var useInNewHouse: Boolean) : FrameLayout(context),
        NestedScrollView.OnScrollChangeListener,ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Nullable because it is assigned in initView, which runs from the init block at the end of
     * the class.
     */
    private var tabLayout: CustomTabLayout? = null
    @JvmField
    var scrollView: F100NestedScrollView? = null
    @JvmField
    var tabs: MutableList<TabAnchor> = ArrayList()
    @JvmField
    var tabRanges = mutableListOf<IntArray>()
    private var contentPadding = UIUtils.dip2Pixel(getContext(), 12f)
    @JvmField
    var tabBarOffset = UIUtils.dip2Pixel(getContext(), 44f) * 2 + UIUtils.getStatusBarHeight(getContext()) + contentPadding
    /**
     * Probe offset of 40% of screen height, added to scrollY when matching ranges.
     */
    private val screenThreshold = UIUtils.getScreenHeight(context) * 0.4
    //replay the current scroll position only on the first layout
    private var firstLayout = true
    @JvmField
    var actionListener: ((Int,String,Int) -> Unit)? = null
    @JvmField
    var programmaticScroll = false
    private fun initView() {
        // Starts fully transparent; onScrollChange raises alpha as the content scrolls.
        alpha = 0f
        setBackgroundColor(Color.WHITE)
        // useInNewHouse only chooses which layout is inflated; both must contain custom_tab_layout
        // for findViewById to succeed.
        LayoutInflater.from(context).inflate(if (useInNewHouse) R.layout.new_detail_navigation_custom_tab_lay else R.layout.detail_navigation_custom_tab_lay, this, true)
        tabLayout = findViewById(R.id.custom_tab_layout)
        tabLayout?.setHideIndicator(true)
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Alpha is scrollY/255 clamped to 0..1, e.g. scrollY 51 gives 0.2.
        super.setAlpha((scrollY * 1.0f / 255).coerceAtMost(1f).coerceAtLeast(0f))
        // During a click-driven scroll the view still fades, but selection is left alone.
        if (programmaticScroll) return
        updateSelectedTab()
    }

    override fun onGlobalLayout() {
        computeTabRanges()
        scrollView?.let { scrollView ->
            if (firstLayout) {
                // Passing the current position as both new and old replays it once through the
                // normal scroll path.
                onScrollChange(scrollView, scrollView.scrollX, scrollView.scrollY, scrollView.scrollX, scrollView.scrollY)
                firstLayout = false
            }
        }
    }

    private fun updateSelectedTab() {
        //找到当前顶部内容对应的TAB
        if (Lists.isEmpty(tabRanges)) {
            return
        }
        for (i in tabRanges.indices) {
            val range = tabRanges[i]
            scrollView?.let {
                val offset = it.scrollY + screenThreshold
                // With a 2000px screen, scrollY 500 gives offset 1300, which falls in [1200,2500]
                // and selects that tab unless it is already selected.
                if (offset <= range[1] && offset >= range[0]) {
                    if (tabLayout?.selectedTabPosition == i) {
                        return
                    }
                    if (0 <= i && tabs.size > i) {
                        // source 2: selected by scrolling
                        selectTab(i, 2)
                    }
                    return
                }
            }
        }
    }

    private fun computeTabRanges() {
        tabRanges.clear()
        val viewLoc = intArrayOf(0, 0)
        getLocationInWindow(viewLoc)
        // Measured bottom of this view plus padding; click scrolling subtracts it so the section
        // lands just below the view.
        tabBarOffset = viewLoc[1] + this.height + contentPadding
        val navROffList = mutableListOf<Int>()
        for (tab in tabs) {
            scrollView?.let { scrollView ->
                val theLocation = intArrayOf(0, 0)
                tab.targetView.getLocationInWindow(theLocation)
                // Window Y plus scrollY stays fixed while scrolling, so ranges stay valid until
                // the next layout.
                navROffList.add(theLocation[1] + scrollView.scrollY)
            }
        }
        // Each tab's range ends where the next one starts, and the last ends at Int.MAX_VALUE.
        // Anchors must be in top-to-bottom order.
        for (i in navROffList.indices) {
            val heightStart = navROffList[i]
            if (i == navROffList.lastIndex) {
                tabRanges.add(intArrayOf(heightStart, Int.MAX_VALUE))
            } else {
                tabRanges.add(intArrayOf(heightStart, navROffList[i + 1]))
            }
        }
    }

    fun setActionListener(listener: ((Int,String,Int) -> Unit)) {
        actionListener = listener
    }

    /**
     * Undoes both registrations made by bindScrollView.
     */
    fun unbindScrollView(scrollView: F100NestedScrollView) {
        scrollView.removeScrollChangeListener(this)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun bindScrollView(scrollView: F100NestedScrollView) {
        this.scrollView = scrollView
        // Remove-then-add makes repeated binds register only once.
        scrollView.removeScrollChangeListener(this)
        scrollView.addScrollChangeListener(this)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setTabs(tabAnchorList: List<TabAnchor>?) {
        if (tabAnchorList == null) {
            return
        }
        val isTabsEmptyBeforeUpdate = tabs.isEmpty()
        // With no tab layout, no tab views are added, but tabs still grow and the initial
        // selection is still reported.
        tabLayout?.let {
            for (tab in tabAnchorList) {
                it.addTab(it.newTab().setText(tab.title))
            }
        }
        tabs.addAll(tabAnchorList)
        if (isTabsEmptyBeforeUpdate && tabs.isNotEmpty()) {
            // source 3: initial selection
            selectTab(0, 3)
        }
        tabLayout?.setOnTabClickListener(CustomTabLayout.OnTabClickListener { position ->
            if (0 <= position && tabRanges.size > position && 0 <= position && tabs.size > position && this.alpha > 0) {
                actionListener?.also {
                    // source 1: tab clicked
                    it(position, tabs[position].title,1)
                }
                scrollView?.let {
                    programmaticScroll = true
                    // Start 1200 with tabBarOffset 268 scrolls to 932.
                    it.scrollTo(this.scrollX, tabRanges[position][0] - tabBarOffset)
                    programmaticScroll = false
                }
            }
        })
    }

    private fun selectTab(position: Int, source: Int) {
        // position must index tabs; the listener is told before the tab layout changes.
        actionListener?.also { listener ->
            listener(position,tabs[position].title,source)
        }
        tabLayout?.selectTabAt(position)
    }

    companion object {}

    init {
        initView()
    }
}
