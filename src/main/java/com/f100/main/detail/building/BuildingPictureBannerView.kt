/*
 * Shows a building site image with tappable anchors grouped by sale status, plus an indicator that
 * switches between statuses. Call setBanners first. It loads the image, builds an anchor for each
 * usable item, fills the two-way item/anchor maps and the per-status anchor lists, and wires the
 * indicator. showSaleStatus then puts one status's anchors on the image and remembers the chosen
 * item for that status. It also reattaches the anchor tap listener. Choices go out through
 * ItemSelectedListener: indicator taps call onItemSelected and anchor taps call
 * onAnchorItemSelected.
 */
package com.f100.main.detail.building

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bytedance.common.utility.Lists
import com.f100.android.R
import com.f100.main.detail.model.neew.BuildingDetailInfo.BuildingItemInfo
import com.ss.android.util.PositionUtils

class BuildingPictureBannerView(context: Context) : FrameLayout(context) {

    interface ItemSelectedListener {

        fun onItemSelected(status: String, info: BuildingItemInfo, infoItems: List<BuildingItemInfo>)

        fun onAnchorItemSelected(status: String, info: BuildingItemInfo)
    }

    /**
     * When true, showSaleStatus also calls showAnchor on the selected item's anchor, not just
     * selectAnchor.
     */
    var centerEnable: Boolean = false
    /**
     * Written only by showSaleStatus, which is also where the anchor tap listener is attached, so
     * the listener's non-null assertion finds it set.
     */
    private var currentSaleStatus: String? = null
    var onItemSelectedListener: ItemSelectedListener? = null

    /**
     * Items skipped in setBanners get no entry here, so looking one up yields null and no anchor
     * is selected.
     */
    private var anchorsByItem: MutableMap<BuildingItemInfo, BuildingAnchorInfoModel?> = mutableMapOf()
    /**
     * Reverse of anchorsByItem, used to turn a tapped anchor back into its item.
     */
    private var itemsByAnchor: MutableMap<BuildingAnchorInfoModel, BuildingItemInfo?> = mutableMapOf()
    /**
     * One list per status key passed to setBanners. If every item of a status was skipped, the
     * list is empty.
     */
    private var anchorsByStatus: MutableMap<String, MutableList<BuildingAnchorInfoModel>> = mutableMapOf()
    /**
     * Last item chosen per status. It is restored when the indicator switches back to that status,
     * instead of falling back to the first item.
     */
    private var selectedItemsByStatus: MutableMap<String, BuildingItemInfo> = mutableMapOf()
    private var bannerIndicator: BuildingBannerIndicator? = null
    private var anchorView: BuildingInfoWithAnchorView? = null

    /**
     * Adapts the item's text coordinate to the supplier that PositionUtils.getFloat reads,
     * converting it with toFloat.
     */
    private class BuildingPointXSource(private val item: BuildingItemInfo) : PositionUtils.FloatSupplier {
        override fun get(): Float {
            return item.pointX.toFloat()
        }
    }

    private class BuildingPointYSource(private val item: BuildingItemInfo) : PositionUtils.FloatSupplier {
        override fun get(): Float {
            return item.pointY.toFloat()
        }
    }

    init {
        View.inflate(context, R.layout.building_info_picture_banner_sub_view, this)
        bannerIndicator = findViewById(R.id.building_banner_indicator)
        anchorView = findViewById(R.id.building_info_anchor_view)
        anchorView?.scaleEnabled = true
    }

    // Maps each sale status that has items to the indicator's numeric status code.
    private fun buildStatusCodes(map: Map<String, List<BuildingItemInfo>>): List<Int> {
        if (map.isEmpty()) {
            return emptyList();
        }

        val result = mutableListOf<Int>();

        // Follows the map's iteration order. Statuses with no items, or text other than the three
        // known strings, add nothing, so the result can be shorter than the map. Example: the
        // first string with one item and the third with none gives [1].
        map.forEach { (status, itemInfos) ->
            if (itemInfos.isNotEmpty()) {
                if ("在售" == status) {
                    result.add(1)
                }
                if ("待售" == status) {
                    result.add(2)
                }
                if ("售罄" == status) {
                    result.add(3)
                }
            }
        }

        return result;
    }

    fun setBanners(
        banners: Map<String, List<BuildingItemInfo>>,
        imageUrl: String,
        originWidth: Int,
        originHeight: Int
    ) {
        anchorView?.loadImage(imageUrl, originWidth, originHeight)
        banners.forEach { (status, items) ->
            val anchors = mutableListOf<BuildingAnchorInfoModel>()
            // Each status gets a fresh list even if none of its items produce an anchor.
            this.anchorsByStatus[status] = anchors

            items.forEach {
                // Items missing a coordinate, name or status text are skipped. The labelled return
                // only ends this lambda call and moves on to the next item.
                if (TextUtils.isEmpty(it.pointX)
                    || TextUtils.isEmpty(it.pointY)
                    || TextUtils.isEmpty(it.name)
                    || TextUtils.isEmpty(it.saleStatus?.content)
                ) {
                    return@forEach
                }

                // The coordinate is truncated to an Int; for example "12.8" becomes 12.
                val x = PositionUtils.getFloat(BuildingPointXSource(it)).toInt();
                val y = PositionUtils.getFloat(BuildingPointYSource(it)).toInt();
                // Example: name "Tower 3" with status content "S" gives the label "Tower 3 | S".
                val title = "${it.name} | ${it.saleStatus!!.content}"

                val anchor = BuildingAnchorInfoModel(x, y, title)
                anchors.add(anchor)
                anchorsByItem[it] = anchor
                itemsByAnchor[anchor] = it
            }
        }
        bannerIndicator?.setStatuses(buildStatusCodes(banners))
        bannerIndicator?.setIndicatorListener(object : BuildingBannerIndicator.OnIndicatorSelectListener {
            override fun onIndicatorSelected(index: Int) {
                // The index is turned back into status text by the indicator. That text then keys
                // the original banners map, which still holds items that were skipped for anchors.
                val selectedStatus = bannerIndicator?.getStatusText(index)
                if (TextUtils.isEmpty(selectedStatus)) {
                    return
                }

                val statuses = banners[selectedStatus!!]
                if (Lists.isEmpty(statuses)) {
                    return
                }

                // On the first visit to a status nothing has been remembered, so the first item of
                // its list is used.
                val selectedItem = selectedItemsByStatus[selectedStatus] ?: statuses?.get(0)
                showSaleStatus(selectedStatus, selectedItem)
                // The listener gets the status's full item list, not only the items that have
                // anchors.
                onItemSelectedListener?.onItemSelected(selectedStatus, selectedItem!!, statuses!!)
            }
        })
    }

    fun showSaleStatus(saleStatus: String, info: BuildingItemInfo?) {
        // An unknown status gives an empty list, which clears the anchors on the image.
        val anchorInfos = this.anchorsByStatus[saleStatus] ?: emptyList()
        this.currentSaleStatus = saleStatus
        // A null item leaves the remembered selection for this status unchanged.
        if (info != null) {
            this.selectedItemsByStatus[saleStatus] = info
        }
        // -1 is passed when statusToCode yields null.
        bannerIndicator?.setSelectedIndex(bannerIndicator?.statusToCode(saleStatus) ?: -1)
        anchorView?.setAnchors(anchorInfos)
        // For a null or skipped item, anchorsByItem yields null and that null is passed on.
        anchorView?.selectAnchor(anchorsByItem[info])
        if (centerEnable) {
            anchorView?.showAnchor(anchorsByItem[info])
        }
        // A new listener object replaces the previous one on every call.
        anchorView?.setOnAnchorClickListener(object : AnchorClickListener {
            override fun onAnchorClick(anchor: BuildingAnchorInfoModel) {
                // Taps on anchors with no mapped item are ignored.
                val info = itemsByAnchor[anchor] ?: return
                onItemSelectedListener?.onAnchorItemSelected(currentSaleStatus!!, info)
            }
        })
    }
}
