/*
 * Shows a vertical list of houses on sale, with a title and an optional see-all button. bindData
 * resets the list and then schedules one row per house item. On API 23+ it does this through an
 * idle handler on the main looper when bindDataWithIdleHandler is set; otherwise it queues one
 * message per index on a handler. bindItemView builds or reuses a row, inserts it before the
 * current last child and wires its click callback. checkExposure, driven by layout and scroll
 * callbacks, reports each visible row once per bind and unregisters itself once every child has
 * been recorded.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.Lists
import com.bytedance.common.utility.UIUtils
import com.f100.android.R
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse
import com.ss.android.article.base.feature.model.house.HouseItem
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem
import com.ss.android.article.common.SkinManager
import com.ss.android.common.view.IDetailSubView
import com.ss.android.util.ClickListenerAdapter

abstract class NeighborhoodOnsaleListView(context: Context) : LinearLayout(context), ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, HouseReportCallback, IDetailSubView {
    private var onAllClickListener: (() -> Unit)? = null

    /**
     * Lazy, so the click listener is attached on first access; that first access happens during
     * init through bindData and removeHouseViews.
     */
    private val mFrNeighborhoodOnsaleListAllBtn by lazy {
        findViewById<FrameLayout>(R.id.fr_neighborhood_onsale_list_all_btn).apply {
            setOnClickListener(object : ClickListenerAdapter() {
                override fun doClick(view: View?) {
                    performAllClick()
                }})
        }
    }

    private val mTvNeighborhoodOnsaleListTitle by lazy {
        findViewById<TitleContainerLayout>(R.id.tv_neighborhood_onsale_list_title).apply {
            hideSeeAll()
        }
    }

    private val mBtnNeighborhoodOnsaleListAllBtn by lazy {
        findViewById<TextView>(R.id.btn_neighborhood_onsale_list_all_btn)
    }

    /**
     * Keys are child indices and values are item ids. It is cleared on every bindData so rows are
     * reported again after a rebind.
     */
    private val exposedTexts = SparseArray<String>()

    var bindDataWithIdleHandler = true

    private val itemViews = mutableListOf<NeighborhoodRecommendHouseSubViewItem>()
    private val handler = HouseMessageHandler(this)
    private var idleHandler: HouseIdleHandler? = null
    private var house: HomepageSecondHandHouse? = null
    @JvmField
    var onItemClickListener: ((HouseItem, Int) -> Unit)? = null
    private var onItemExposeListener: ((HouseItem, Int) -> Unit)? = null

    init {
        viewTreeObserver.addOnScrollChangedListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.neighborhood_onsale_list_sub_view, this)
        // Binding null during construction hides the view until real data arrives, and forces the
        // lazy title and button views to be looked up.
        bindData(null, false)
    }

    override fun onGlobalLayout() {
        checkExposure()
    }

    override fun onScrollChanged() {
        checkExposure()
    }

    fun performAllClick() {
        onAllClickListener?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(this)
        // bindData adds these listeners back, so a rebind after detach restores exposure tracking.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun getView(): View {
        return this
    }

    // Removes every child except the title and the see-all button.
    private fun removeHouseViews() {
        val childCountVal = childCount
        for (i in childCountVal downTo 0) {
            val child = getChildAt(i)
            if (child != mFrNeighborhoodOnsaleListAllBtn && child != mTvNeighborhoodOnsaleListTitle) {
                removeView(child)
            }
        }
    }

    override fun stop() {

    }

    // Reports each house item the first time it becomes visible on screen.
    private fun checkExposure() {
        val childCountVal = childCount
        // Stops listening only once a house is bound, so the empty state from init never
        // unregisters the callbacks.
        if (exposedTexts.size() == childCountVal && house != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            viewTreeObserver.removeOnScrollChangedListener(this)
            return
        }

        for (i in (0 until childCountVal)) {
            val childView = getChildAt(i)
            // Only children tagged with a HouseItem count, which skips the title, the button and
            // the divider lines.
            val item = childView.getTag() as? HouseItem ?: continue
            if (exposedTexts.indexOfKey(i) < 0) {
                // Any visible part of the row, even a single pixel, counts as an exposure.
                if (childView.getGlobalVisibleRect(Rect())) {
                    exposedTexts.put(i, item.id)
                    onItemExposeListener?.invoke(item, i)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: ((HouseItem, Int) -> Unit)?): NeighborhoodOnsaleListView {
        this.onItemClickListener = listener
        return this
    }

    fun setOnItemExposeListener(listener: ((HouseItem, Int) -> Unit)?): NeighborhoodOnsaleListView {
        this.onItemExposeListener = listener
        return this
    }

    fun setOnAllClickListener(action: () -> Unit): NeighborhoodOnsaleListView {
        this.onAllClickListener = action
        return this
    }

    fun setTitle2(title: String): NeighborhoodOnsaleListView {
        mTvNeighborhoodOnsaleListTitle.setTitle(title)
        return this
    }

    fun bindItemView(house: HomepageSecondHandHouse?, i: Int) {
        if (house == null) {
            return
        }
        val items = house.getPrimaryItems()
        // An out-of-range index, or a house with no primary items, is silently ignored.
        if (items != null && items.size > i) {
            val item = items.get(i) as SecondHouseFeedItem
            val itemView: NeighborhoodRecommendHouseSubViewItem
            // A row view is reused when itemViews already holds one for this index; otherwise a
            // fresh layout is inflated.
            if (itemViews.size <= i) {
                val itemViewLay = SkinManager.getInstance().inflate(context, null, R.layout.neighborhood_recommend_house_item_lay, true)!!
                itemViewLay.setPadding(0, 0, 0, 0)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // For 3 items, row 0 gets 9dp top and 12dp bottom, row 1 gets 12dp on both sides,
                // and row 2 gets 12dp top and 0dp bottom.
                layoutParams.topMargin = UIUtils.dip2Px(context, (if (i == 0) 9f else 12f)).toInt()
                layoutParams.bottomMargin = UIUtils.dip2Px(context, (if (i >= items.size - 1) 0f else 12f)).toInt()
                itemViewLay.layoutParams = layoutParams
                itemView = NeighborhoodRecommendHouseSubViewItem(itemViewLay)
            } else {
                itemView = itemViews.get(i)
            }
            // Inserting at childCount - 1 keeps whatever child is currently last at the end of the
            // list.
            this.addView(itemView.itemView, this.childCount - 1)
            itemView.bindItem(item, i)
            itemView.itemView.setOnClickListener(object : ClickListenerAdapter() {
                override fun doClick(v: View?) {
                    if (onItemClickListener != null) {
                        onItemClickListener?.invoke(item, i)
                    }
                }
            })
            // Dividers go only between rows, not after the last one.
            if (i < items.size - 1) {
                val lineView = View(context)
                lineView.setBackgroundColor(getResources().getColor(com.f100.housedetail.R.color.f_gray_6))
                // The height is the smaller of 0.5dp and 1px. At density 3, 0.5dp is 1.5px, so the
                // result is 1px.
                this.addView(lineView, this.childCount - 1, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.min(UIUtils.dip2Px(context, 0.5f), 1f).toInt()))
            }
        }
    }

    fun bindData(house: HomepageSecondHandHouse?, skipAllButton: Boolean) {
        this.house = house;
        removeHouseViews()
        exposedTexts.clear()
        // Removing before adding leaves exactly one registration of each listener. This also
        // re-arms them after checkExposure or a detach has removed them.
        viewTreeObserver.removeOnScrollChangedListener(this)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        viewTreeObserver.addOnScrollChangedListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)

        // MessageQueue is reachable through Looper.getQueue only from API 23. On older versions no
        // idle handler is ever installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            idleHandler?.let { Looper.getMainLooper().queue.removeIdleHandler(it); idleHandler = null }
        }
        if (house == null || Lists.isEmpty(house.items)) {
            this.visibility = View.GONE
            itemViews.clear()
            return
        }
        this.visibility = View.VISIBLE
        // This drops row messages still pending from an earlier bind, so stale rows are not added
        // after the reset.
        handler.removeCallbacksAndMessages(null)
        if (bindDataWithIdleHandler && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            idleHandler = HouseIdleHandler(this, house)
            Looper.getMainLooper().queue.addIdleHandler(idleHandler!!)
        } else {
            val length = house.items.size
            for (i in (0 until length)) {
                // Each message carries what = 1, the house in obj and the item index in arg1.
                val message = handler.obtainMessage(1)
                message.obj = house
                message.arg1 = i
                handler.sendMessage(message)
            }
        }
        mFrNeighborhoodOnsaleListAllBtn.apply {
            var isGone = true
            // The button appears only when the house reports more results and the caller has not
            // asked to skip it; its label is formatted with house.total.
            if (house.isHasMore && !skipAllButton) {
                isGone = false
                mBtnNeighborhoodOnsaleListAllBtn.text = getResources().getString(
                        R.string.neighbourhood_see_all_house_btn,
                        house.total)
            }
            visibility = if (isGone) View.GONE else View.VISIBLE
        }
        // This trims cached row views toward the new item count.
        val removeCount = itemViews.size - house.items.size
        for (i in (0..removeCount)) {
            itemViews.removeAt(itemViews.size - 1)
        }
    }

}
