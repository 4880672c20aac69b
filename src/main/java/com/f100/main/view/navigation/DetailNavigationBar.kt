/*
 * Builds a white tab bar that fades in as a bound scroll view scrolls and keeps its selected tab
 * in step with the content section on screen. bindScrollView must be called before the bar does
 * anything, because it registers the bar for scroll changes and global layouts. Each layout pass
 * turns the tabs' target views into vertical ranges in tabRanges. Each scroll change sets alpha
 * and selects the tab whose range holds a probe point. Clicks scroll to a section, and
 * actionListener hears every selection with a source code: 1 click, 2 scroll, 3 initial.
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

class DetailNavigationBar(context: Context) : FrameLayout(context),
        NestedScrollView.OnScrollChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    private var tabLayout: CustomTabLayout
    @JvmField
    var scrollView: F100NestedScrollView? = null
    @JvmField
    var tabs: MutableList<TabEntry> = ArrayList()
    @JvmField
    var tabRanges = mutableListOf<IntArray>()
    /**
     * Gap in pixels (12dp) kept between the bar's bottom edge and a section start when a click
     * jumps to that section.
     */
    private var contentPadding = UIUtils.dip2Pixel(getContext(), 12f)
    /**
     * Starting estimate of the bar's bottom edge plus padding; computeTabRanges replaces it with
     * the measured value on every layout pass.
     */
    @JvmField
    var tabBarOffset = UIUtils.dip2Pixel(getContext(), 44f) * 2 + UIUtils.getStatusBarHeight(getContext()) + contentPadding
    private val screenThreshold = UIUtils.getScreenHeight(context) * 0.4
    //replay the current scroll position only on the first layout
    private var firstLayout = true
    @JvmField
    var actionListener: ((Int,TabEntry,Int) -> Unit)? = null
    /**
     * True only while a tab click is scrolling the view, so scroll callbacks fired by that scroll
     * fade the bar but don't reselect a tab.
     */
    @JvmField
    var programmaticScroll = false

    init {
        alpha = 0f
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.nb_detail_navigation_custom_tab_lay, this, true)
        tabLayout = findViewById(R.id.custom_tab_layout)
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Fades in over the first 255px of scroll: scrollY 100 gives alpha of about 0.39, 255 or
        // more gives 1, and negative scroll clamps to 0.
        super.setAlpha((scrollY * 1.0f / 255).coerceAtMost(1f).coerceAtLeast(0f))
        if (programmaticScroll) return
        updateSelectedTab()
    }

    override fun onGlobalLayout() {
        computeTabRanges()
        scrollView?.let { scrollView ->
            if (firstLayout) {
                // Replays the current position once so alpha and selection are right before the
                // user scrolls; firstLayout stays true until a scroll view is bound.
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
        // Both range ends are inclusive and neighbours share a boundary, so the earlier tab wins
        // on a boundary because the loop returns on the first match. Offset 1300 against
        // [300,1200] and [1200,MAX] selects tab 1.
        for (i in tabRanges.indices) {
            val range = tabRanges[i]
            scrollView?.let {
                val offset = it.scrollY + screenThreshold
                if (offset <= range[1] && offset >= range[0]) {
                    // Returns without notifying when the match is already selected, so the
                    // listener only hears real changes.
                    if (tabLayout.selectedTabPosition == i) {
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
        // Window Y of the bar plus its height plus padding, e.g. 100 + 132 + 36 = 268.
        tabBarOffset = viewLoc[1] + this.height + contentPadding
        val navROffList = mutableListOf<Int>()
        for (tab in tabs) {
            scrollView?.let { scrollView ->
                val theLocation = intArrayOf(0, 0)
                tab.targetView.getLocationInWindow(theLocation)
                // Adding scrollY cancels the shift that scrolling causes in the window position,
                // giving a fixed value comparable with scrollY + screenThreshold.
                navROffList.add(theLocation[1] + scrollView.scrollY)
            }
        }
        // Starts 300, 1200, 2500 give [300,1200], [1200,2500], [2500,MAX]. Tabs must be listed top
        // to bottom, or a range is inverted and never matches.
        for (i in navROffList.indices) {
            val heightStart = navROffList[i]
            if (i == navROffList.lastIndex) {
                tabRanges.add(intArrayOf(heightStart, Int.MAX_VALUE))
            } else {
                tabRanges.add(intArrayOf(heightStart, navROffList[i + 1]))
            }
        }
    }

    fun setActionListener(listener: ((Int,TabEntry,Int) -> Unit)) {
        actionListener = listener
    }

    fun bindScrollView(scrollView: F100NestedScrollView) {
        this.scrollView = scrollView
        // Removing before adding keeps a second bind from registering the bar twice.
        scrollView.removeScrollChangeListener(this)
        scrollView.addScrollChangeListener(this)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setTabs(tabAnchorList: List<TabEntry>?) {
        if (tabAnchorList == null) {
            return
        }
        // Tabs are appended, not replaced; only the call that first makes the list non-empty
        // selects tab 0 with source 3.
        val isTabsEmptyBeforeUpdate = tabs.isEmpty()
        for (tab in tabAnchorList) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.title))
        }
        tabs.addAll(tabAnchorList)
        if (isTabsEmptyBeforeUpdate && tabs.isNotEmpty()) {
            // source 3: initial selection
            selectTab(0, 3)
        }
        tabLayout.setOnTabClickListener(CustomTabLayout.OnTabClickListener { position ->
            if (0 <= position && tabRanges.size > position && 0 <= position && tabs.size > position && this.alpha > 0) {
                actionListener?.also {
                    // source 1: tab clicked
                    it(position, tabs[position],1)
                }
                scrollView?.let {
                    programmaticScroll = true
                    // Leaves the section start tabBarOffset below the top, e.g. start 1200 with
                    // offset 268 scrolls to 932.
                    it.scrollTo(this.scrollX, tabRanges[position][0] - tabBarOffset)
                    programmaticScroll = false
                }
            }
        })
    }

    private fun selectTab(position: Int, source: Int) {
        // The listener hears of the selection before the tab layout changes; position must index
        // tabs or the lookup throws.
        actionListener?.also { listener ->
            listener(position,tabs[position],source)
        }
        tabLayout.selectTabAt(position)
    }

    companion object

}
