/*
 * Builds a card that shows a horizontal, scrollable row of related neighborhood items under a
 * title, and reports each item the first time it becomes visible. setData rebuilds the row from a
 * NeighborhoodList, sets the title and the see-all state, and schedules a visibility check.
 * Scrolling and that posted check both call reportVisibleItems. That method asks the
 * SlideScrollCallback whether each child is visible and records reported positions in visibleList.
 * The measure and size callbacks resize the item images from the card's measured width.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.depend.utility.UIUtils
import com.f100.android.R
import com.f100.main.detail.callback.SlideScrollCallback
import com.f100.main.detail.headerview.DetailCardContainer
import com.f100.main.detail.headerview.SubViewDefaults
import com.f100.main.detail.headerview.neighborhood.view.RelatedNeighborhoodItemView
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.model.old.NeighborhoodItemInfo
import com.f100.main.detail.model.old.NeighborhoodList
import com.ss.android.article.common.SkinManager
import com.ss.android.common.view.IDetailSubView
import com.ss.android.uilib.ObservableHorizontalScrollView
import com.ss.android.util.ClickListenerAdapter

abstract class NeighborhoodAroundView(context: Context) : LinearLayout(context), HouseReportCallback,
    DetailCardContainer.SubViewPaddingStyle, IDetailSubView {
    /**
     * These lookups are lazy, so they resolve only after initViews has inflated the layout into
     * this view; touching them earlier finds nothing.
     */
    private val mTvNeighborhoodAroundTitle by lazy { findViewById<TitleContainerLayout>(R.id.tv_neighborhood_around_title) }
    private val mScrollNeighborhoodAround by lazy { findViewById<ObservableHorizontalScrollView>(R.id.scroll_neighborhood_around) }
    private val mLlNeighborhoodAroundContainer by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_around_container)
    }
    private var neighborhoodList: NeighborhoodList? = null
    @JvmField
    var onTitleClickAction: (() -> Unit)? = null
    @JvmField
    var onItemClickAction: ((NeighborhoodItemInfo, Int) -> Unit)? = null
    private var slideCallback: SlideScrollCallback? = null
    /**
     * Keys are item positions that have already been reported, and values are their group ids; a
     * caller can swap in its own array through setVisibleList.
     */
    private var visibleList = SparseArray<String>()

    /**
     * Runs during construction, so the layout exists before any setter or setData call.
     */
    init {
        initViews(context)
    }

    override fun getName() = "neighborhood_nearby"

    override fun hasTopDivider(): Boolean = SubViewDefaults.shouldHideTopDivider(this)

    override fun hasBottomDivider(): Boolean = SubViewDefaults.shouldHideBottomDivider(this)

    override fun isFullWidth(): Boolean = true

    override fun setCustomPadding(view: View?) = SubViewDefaults.applyCustomPadding(this, view)

    override fun getView(): View {
        return this
    }

    override fun stop() {

    }

    /**
     * Each image gets four ninths of the width left after three 12 dp gaps. For example, at 1080
     * px wide with 12 dp = 36 px, the width is (1080 − 108) × 4 / 9 = 432 px. The method returns
     * early before the first measure, while the width is still zero.
     */
    private fun refreshItemWidths() {
        if (measuredWidth <= 0) {
            return
        }
        val itemCount: Int = mLlNeighborhoodAroundContainer.childCount
        for (i in 0 until itemCount) {
            val childView = mLlNeighborhoodAroundContainer.getChildAt(i)
            if (childView is RelatedNeighborhoodItemView) {
                val imageViewWidth =
                    4 * (measuredWidth - 3 * UIUtils.dip2Px(context, 12f)) / 9f
                childView.setImageWidth(imageViewWidth.toInt())
            }
        }
    }

    /**
     * Does nothing for items until a SlideScrollCallback is set, and an item not visible now is
     * checked again on the next scroll.
     */
    fun reportVisibleItems() {
        val itemCount: Int = mLlNeighborhoodAroundContainer.childCount
        for (i in 0 until itemCount) {
            val childView = mLlNeighborhoodAroundContainer.getChildAt(i)
            if (childView is RelatedNeighborhoodItemView) {
                val groupId = childView.groupId
                val position = childView.position
                val callback = slideCallback
                // each position is reported only once
                if (visibleList.indexOfKey(position) <= -1 && callback != null) {
                    if (callback.isItemVisible(childView)) {
                        visibleList.put(position, groupId)
                        // These placeholders are sent when the data lookup below fails.
                        var logPb = "be_null"
                        var searchId = "be_null"
                        var imprId = "be_null"
                        // Fails when neighborhoodList is null or the position is outside items;
                        // the lookup is then skipped and the placeholders stay.
                        runCatching {
                            logPb = neighborhoodList!!.items[position].logPb
                            searchId = neighborhoodList!!.items[position].searchId
                            imprId = neighborhoodList!!.items[position].imprId
                        }
                        callback.onItemShow(position, groupId, logPb, searchId, imprId)
                    }

                }
            }
        }
    }

    fun setSlideScrollCallback(callback: SlideScrollCallback?) {
        this.slideCallback = callback
    }

    fun setTitleClickAction(action: () -> Unit): NeighborhoodAroundView {
        onTitleClickAction = action
        return this
    }

    /**
     * Passing in an existing array keeps positions reported before a rebind from being reported
     * again.
     */
    fun setVisibleList(list: SparseArray<String>) {
        this.visibleList = list
    }

    fun setItemClickAction(action: (NeighborhoodItemInfo, Int) -> Unit): NeighborhoodAroundView {
        onItemClickAction = action
        return this
    }

    private fun initViews(context: Context) {
        orientation = VERTICAL
        // Adds 12 dp above and below the card's content.
        setPadding(
            0,
            com.bytedance.common.utility.UIUtils.dip2Px(context, 12f).toInt(),
            0,
            com.bytedance.common.utility.UIUtils.dip2Px(context, 12f).toInt()
        )
        val rootView =
            SkinManager.getInstance().inflate(context, this, R.layout.neighborhood_around_others_sub_view, true)
        addView(rootView)
        // The see-all click reads onTitleClickAction when it fires, so an action set later through
        // setTitleClickAction still takes effect.
        mTvNeighborhoodAroundTitle.titleContainerCallback = object :
            TitleContainerLayout.TitleContainerCallback {
            override fun onSeeAllClick() {
                onTitleClickAction?.invoke()
            }
        }
    }

    /**
     * Replaces all items each time it is called.
     */
    fun setData(data: NeighborhoodList) {
        this.neighborhoodList = data
        var total = 0
        mLlNeighborhoodAroundContainer.removeAllViews()
        // If reading data throws, the row keeps whatever items were added before the failure. The
        // title count stays at 0 unless total was read first.
        runCatching {
            val items: List<NeighborhoodItemInfo> = data.items
            total = data.total
            items.forEachIndexed { index, item ->
                val itemView = RelatedNeighborhoodItemView(context)
                itemView.bindData(item, index)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The first item has no left margin; every later one is 12 dp from its neighbor.
                layoutParams.leftMargin = UIUtils.dip2Px(context, (if (index == 0) 0f else 12f)).toInt()
                itemView.layoutParams = layoutParams
                itemView.setOnClickListener(object : ClickListenerAdapter() {
                    override fun doClick(view: View?) {
                        // The click passes the item and its index in data.items, the same index
                        // that bindData received.
                        onItemClickAction?.invoke(item, index)
                    }

                })
                mLlNeighborhoodAroundContainer.addView(itemView)
            }
        }
        // Setting the listener again on each call replaces the previous one rather than stacking
        // them.
        mScrollNeighborhoodAround.setScrollViewListener(object :
            ObservableHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(
                view: ObservableHorizontalScrollView,
                x: Int,
                y: Int,
                oldX: Int,
                oldY: Int
            ) {
                reportVisibleItems()
            }
        })
        mTvNeighborhoodAroundTitle.setTitle(
            String.format(
                resources.getString(R.string.neighbourhoods_nearby),
                total
            )
        )
        // The see-all entry is hidden when the data reports no more items.
        mTvNeighborhoodAroundTitle.setSeeAllHidden(!data.isHasMore)
        // Posting delays the first visibility check until after layout, so the callback sees
        // children that have been measured and placed.
        post { reportVisibleItems() }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        refreshItemWidths()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshItemWidths()
    }
}
