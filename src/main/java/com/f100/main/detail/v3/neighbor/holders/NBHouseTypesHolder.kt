/*
 * Shows a horizontal list of house types and, when one is tapped, opens a house list inside the
 * neighborhood through an fschema URL. The constructor sets up the RecyclerView with a shared
 * adapter. Each bind registers a click listener on that adapter and submits the list.
 * startHouseList builds the query string from its arguments and hands it to AppUtil to open.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.bytedance.android.winnow.WinnowAdapter
import com.bytedance.depend.utility.UIUtils
import com.f100.housedetail.R
import com.f100.main.detail.v3.arch.DividerItemDecoration
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeItemData
import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeListData
import com.f100.main.detail.v3.neighbor.holders.subholders.HouseTypeClickListener
import com.f100.main.detail.v3.neighbor.holders.subholders.NBHouseTypeItemHolder
import com.ss.android.common.util.DataCenter
import com.ss.android.newmedia.util.AppUtil
import com.ss.android.util.PositionUtils

class NBHouseTypesHolder(itemView: View) : HouseDetailBaseWinnowHolder<HouseTypeListData>(itemView) {
    /**
     * Created once per holder and used for every bind. Each item is shown by
     * NBHouseTypeItemHolder.
     */
    private val adapter: WinnowAdapter = WinnowAdapter.create(NBHouseTypeItemHolder::class.java)


    override fun getLayoutId(): Int {
        return com.f100.android.R.layout.nb_house_types_holder
    }
    override fun bindDetail(data: HouseTypeListData) {
        bindHouseTypes(data)
    }

    protected fun bindHouseTypes(data: HouseTypeListData){
        // group_id is read from DataCenter when an item is tapped, not at bind time. It is passed
        // as both neighborhoodId and houseId, with excludeId set to 0.
        adapter.addHolderListener(HouseTypeClickListener::class.java, object : HouseTypeClickListener {
            override fun onHouseTypeClick(item: HouseTypeItemData, position: Int) {
                startHouseList(context, item.houseTypeData.roomNumFilter, "小区房源", 2,
                        PositionUtils.safeGetLong(PositionUtils.LongGetter { DataCenter.of(context).getString("group_id").toLong() }),
                        PositionUtils.safeGetLong(PositionUtils.LongGetter { DataCenter.of(context).getString("group_id").toLong() }),
                        0, "neighborhood_detail", "be_null",
                        "neighborhood_house_list", "neighborhood_model", "94349530202")
            }
        })
        adapter.submitList(data.list)
    }

    init {
        // Setup happens only when the layout has R.id.recycler_view. Without it the adapter is
        // still filled but shown nowhere.
        val recyclerView = findViewById(R.id.recycler_view) as RecyclerView?
        if (recyclerView != null) {
            // Nested scrolling is turned off, so this horizontal list does not take part in the
            // parent's nested scrolling.
            recyclerView.isNestedScrollingEnabled = false
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Three items are prefetched while the list scrolls into view.
            layoutManager.initialPrefetchItemCount = 3
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            // Adds 8dp gaps along the horizontal axis; the other builder values are passed as they
            // are.
            recyclerView.addItemDecoration(DividerItemDecoration.Builder().setOrientation(0)
                    .setWidth(UIUtils.dip2Pixel(context, 8f)).setPosition(3).setColor(0).setEdgeType(-20).build())

        }
    }

    fun startHouseList(context: Context?, roomNumFilter: String, titleText: String, houseType: Int,
                       neighborhoodId: Long,
                       houseId: Long,
                       excludeId: Long,
                       source: String, logPb: String, categoryName: String, elementFrom: String, channleId: String) {
        // Values are joined in as given. For example, houseType 2 and source "neighborhood_detail"
        // start the URL with "house_type=2&title_text=…&search_source=neighborhood_detail".
        var url = ("fschema://house_list_in_neighborhood?house_type=" + houseType + "&title_text=" + titleText + "&search_source=" + source + "&log_pb=" + logPb + "&category_name=" + categoryName +
                "&element_from=" + elementFrom)
        // An id of 0 leaves out its parameter. From the tap handler, excludeId is 0, so no exclude
        // parameters appear.
        if (houseId != 0L) {
            url += "&house_id=$houseId"
        }
        if (neighborhoodId != 0L) {
            url += "&neighborhood_id=$neighborhoodId"
        }
        if (excludeId != 0L) {
            url += "&exclude_id[]=$excludeId&excludeId=$excludeId"
        }
        // An empty roomNumFilter leaves out the room_num[] filter.
        if (!TextUtils.isEmpty(roomNumFilter)) {
            url += "&room_num[]=$roomNumFilter"
        }
        // query_type, channel_id and enter_from are always added last, whatever the earlier
        // arguments are.
        url += "&query_type=be_null"

        url += "&channel_id=$channleId"
        url += "&enter_from=neighborhood_detail"
        AppUtil.startAdsAppActivity(context, url)
    }

}
