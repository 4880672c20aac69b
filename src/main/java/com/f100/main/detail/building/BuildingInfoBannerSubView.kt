/*
 * Shows buildings as a horizontal banner of cards in a RecyclerView laid out by
 * GalleryLayoutManager, looping endlessly when there is more than one building. showBuildings
 * replaces any previous RecyclerView with a new one. The adapter reports a very large item count
 * that is a whole multiple of the list size and maps each position back to a building by modulo.
 * createRecyclerView starts the gallery near the middle of that range, and turns each selection
 * from the layout manager back into a building for onItemSelectedListener. scrollToBuilding
 * applies the same modulo mapping to reach a chosen building from the current position.
 */
package com.f100.main.detail.building

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.f100.house_service.HouseReportBundle
import com.f100.main.detail.headerview.secondhandhouse.base_info.SHHBaseInfoSubView
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.model.neew.BuildingDetailInfo.BuildingItemInfo
import com.f100.main.view.TagsLayout
import com.ss.android.common.util.report.Report
import com.ss.android.common.util.report.ReportGlobalData
import com.ss.android.common.view.IDetailSubView
import com.ss.android.uilib.UIUtils
import com.ss.android.util.CollectionUtils

class BuildingInfoBannerSubView(context: Context) : FrameLayout(context), HouseReportCallback, IDetailSubView {


    /**
     * The sub view returns an empty name.
     */
    override fun getName(): String {
        return ""
    }

    interface OnItemSelectedListener {
        fun onItemSelected(building: BuildingItemInfo)
    }

    private var recyclerView: RecyclerView? = null

    var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * Once set, this flag is never reset, so each view instance sends element_show at most once
     * however often onReportBundle is called.
     */
    private var reported = false

    private var buildings: List<BuildingItemInfo>? = null

    override fun getView(): View {
        return this
    }


    override fun onReportBundle(bundle: HouseReportBundle?) {
        if (reported) return
        reported = true
        Report.create("element_show")
                .originFrom(ReportGlobalData.getInstance().originFrom)
                .enterFrom(bundle?.enterFrom)
                .elementFrom(bundle?.elementFrom)
                .pageType(bundle?.pageType)
                .elementType("building")
                .eventTrackingId("70949")
                .send()
    }

    /**
     * Stays within the current loop copy by moving by the difference between the target index and
     * the current index. Example with 3 buildings: at position 3000 the current index is 0, so
     * targeting index 2 scrolls to 3002. With one building the position is used as is.
     */
    fun scrollToBuilding(building: BuildingItemInfo) {
        if (recyclerView?.adapter is BuildingInfoBannerPagerAdapter) {
            if (recyclerView?.layoutManager is GalleryLayoutManager) {
                val buildings = (recyclerView?.adapter as BuildingInfoBannerPagerAdapter).items
                buildings?.let {
                    val index = it.indexOf(building)
                    val lm = recyclerView?.layoutManager as GalleryLayoutManager
                    lm.getCurrentPosition()
                    val currentIndex = if (CollectionUtils.size(buildings) <= 1) {
                        lm.getCurrentPosition()
                    } else {
                        lm.getCurrentPosition() % CollectionUtils.size(buildings)
                    }

                    val newIndex = lm.getCurrentPosition() + (index - currentIndex)
                    // Skips scrolling when the computed position lies outside the adapter, for
                    // example when the adapter has no items.
                    if (newIndex in 0 until (recyclerView?.adapter?.itemCount ?: 0)) {
                        recyclerView?.smoothScrollToPosition(newIndex)
                    }
                }
            }
        }
    }

    /**
     * Each call discards the old RecyclerView and builds a new one at a fixed height of 210dp.
     */
    fun showBuildings(buildings: List<BuildingItemInfo>, initialPosition: Int) {
        this.buildings = buildings
        removeAllViews()
        recyclerView = createRecyclerView(buildings, initialPosition)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Pixel(context, 210f)))
        recyclerView?.adapter?.notifyDataSetChanged()
    }


    private fun createRecyclerView(buildings: List<BuildingItemInfo>, initialPosition: Int): RecyclerView {
        val result = RecyclerView(context)

        // The adapter starts empty and receives the list right after it is attached; showBuildings
        // then calls notifyDataSetChanged.
        val pagerAdapter = BuildingInfoBannerPagerAdapter(ArrayList(0))
        result.adapter = pagerAdapter
        pagerAdapter.items = buildings

        // Start near the middle of the looped range so the banner can scroll both ways
        val actualIndex = if (pagerAdapter.itemCount > 1) {
            // Adds a whole number of list lengths, so the start still maps to initialPosition.
            // Example with 3 buildings: the count is 2147483646, the offset is 2147483646/3/2*3 =
            // 1073741823, and 1073741823 % 3 = 0.
            initialPosition + pagerAdapter.itemCount / CollectionUtils.size(buildings) / 2 * CollectionUtils.size(buildings)
        } else {
            initialPosition
        }

        val layoutManager = GalleryLayoutManager(0)
        layoutManager.attach(result, actualIndex)

        layoutManager.setOnItemSelectedListener(object : GalleryLayoutManager.OnItemSelectedListener {
            override fun onItemSelected(recyclerView: RecyclerView?, view: View?, position: Int) {
                // The gallery position wraps back into the list; with a single building every
                // position maps to index 0.
                val actualIndex = position % CollectionUtils.size(buildings)
                onItemSelectedListener?.onItemSelected(buildings[actualIndex])
            }
        })

        return result
    }


    /**
     * Stopping needs no work here.
     */
    override fun stop() {

    }

    /**
     * Card holder. The card width is applied to the content container's layout params when the
     * holder is built.
     */
    class BuildingInfoBannerHolder(itemView: View, cardSize: Int) : RecyclerView.ViewHolder(itemView) {
        private var contentContainer: View? = null
        private var baseInfoView: SHHBaseInfoSubView? = null
        private var nameView: TextView? = null
        private var tagsLayout: TagsLayout? = null

        init {
            contentContainer = itemView.findViewById(com.f100.android.R.id.holder_content_container)
            val lp = contentContainer?.layoutParams
            lp?.width = cardSize
            contentContainer?.layoutParams = lp

            baseInfoView = itemView.findViewById(com.f100.android.R.id.base_info)
            nameView = itemView.findViewById(com.f100.android.R.id.building_name)
            tagsLayout = itemView.findViewById(com.f100.android.R.id.tags_layout)

            // Only the first-item padding is converted from dp here; the other values are passed
            // to TagsLayout as given.
            tagsLayout?.firstItemLeftPadding =
                    com.bytedance.common.utility.UIUtils.dip2Px(itemView.context, 8f).toInt()
            tagsLayout?.setCornerRadius(10)
            tagsLayout?.setTagInternalTopPadding(3)
            tagsLayout?.setTagInternalBottomPadding(3)
            tagsLayout?.setTagInternalLeftPadding(8)
            tagsLayout?.setTagInternalRightPadding(8)
            tagsLayout?.setTagPadding(4)
        }

        /**
         * An empty name shows as blank text; the tag row is hidden when saleStatus is null, and
         * the base info is hidden when baseInfo is empty.
         */
        fun bind(itemInfo: BuildingItemInfo, count: Int) {

            nameView?.text = if (TextUtils.isEmpty(itemInfo.name)) "" else itemInfo.name

            if (itemInfo.saleStatus == null) {
                UIUtils.setViewVisibility(tagsLayout, View.GONE)
            } else {
                UIUtils.setViewVisibility(tagsLayout, View.VISIBLE)
                tagsLayout?.setTags(listOf(itemInfo.saleStatus), 12)
            }

            if (CollectionUtils.isEmpty(itemInfo.baseInfo)) {
                UIUtils.setViewVisibility(baseInfoView, View.GONE)
            } else {
                UIUtils.setViewVisibility(baseInfoView, View.VISIBLE)
                baseInfoView?.bindItems(itemInfo.baseInfo, false)
            }
        }


    }

    class BuildingInfoBannerPagerAdapter(banners: List<BuildingItemInfo>) : RecyclerView.Adapter<BuildingInfoBannerHolder>() {

        /**
         * Assigning a new list does not notify the adapter by itself.
         */
        var items: List<BuildingItemInfo> = ArrayList()

        init {
            items = banners
        }

        // With more than one item the list is repeated to allow endless scrolling
        override fun getItemCount(): Int {
            if (CollectionUtils.size(items) <= 1) {
                return CollectionUtils.size(items)
            }
            // Example with 3 items: Int.MAX_VALUE / 3 * 3 = 2147483646, which fits in an Int and
            // holds only complete copies of the list.
            return Int.MAX_VALUE / CollectionUtils.size(items) * CollectionUtils.size(items)
        }

        override fun onBindViewHolder(holder: BuildingInfoBannerHolder, position: Int) {
            // Folds the looped position back into the real list; with zero or one item the
            // position is used as is.
            val realPosition: Int = if (CollectionUtils.size(items) > 1) {
                position % CollectionUtils.size(items)
            } else {
                position
            }
            holder.bind(items[realPosition], items.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildingInfoBannerHolder {
            // Because a root is given, inflate attaches the layout to the new FrameLayout and
            // returns that FrameLayout, which becomes the item view.
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(com.f100.android.R.layout.building_info_holder_lay, FrameLayout(parent.context))

            // 单张楼栋主图宽：屏宽 - 右侧padding 14dp
            // 多张楼栋主图宽：屏宽 - 左右主图padding 14dp - 左右预览padding 50dp = 屏宽 - 64dp
            val cardSize = if (CollectionUtils.size(items) <= 1) {
                // The width depends on the item count at the moment the holder is created.
                UIUtils.getScreenWidth(parent.context) - UIUtils.dip2Pixel(parent.context, 14f)
            } else {
                UIUtils.getScreenWidth(parent.context) - UIUtils.dip2Pixel(parent.context, 64f)
            }

            return BuildingInfoBannerHolder(itemView, cardSize)
        }
    }
}
