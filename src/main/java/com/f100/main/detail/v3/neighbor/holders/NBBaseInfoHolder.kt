package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.headerview.neighborhood.NeighborhoodTitleSubView
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodSectionData

/**
 * Binds NeighborhoodSectionData onto a root view that must be a NeighborhoodTitleSubView. Any
 * other root type leaves the item blank.
 */
class NBBaseInfoHolder(itemView: View) : HouseDetailBaseWinnowHolder(itemView) {


    override fun getLayoutId() = R.layout.nb_base_info_holder_lay

    override fun bind(data: HouseDetailData?) {
        // The cast throws if a null or any other HouseDetailData subtype is routed to this holder.
        bindData(data as NeighborhoodSectionData)

    }

    protected fun bindData(data: NeighborhoodSectionData){
        if(itemView !is NeighborhoodTitleSubView)
            return

        (itemView as NeighborhoodTitleSubView).setData(data.info)
        // Null listeners are skipped, so a listener set by an earlier bind stays on the reused
        // view.
        if (data.indexClickListener != null) {
            (itemView as NeighborhoodTitleSubView).onForsaleCountClickListener = data.indexClickListener
        }

        if (data.moreClickListener != null) {
            (itemView as NeighborhoodTitleSubView).onCoreLocalInfoClickListener = data.moreClickListener
        }

        if (data.mapClickListener != null) {
            (itemView as NeighborhoodTitleSubView).onCorePriceClickListener = data.mapClickListener
        }

        if (data.tagClickListener != null) {
            (itemView as NeighborhoodTitleSubView).onTradeCountClickListener = data.tagClickListener
        }
    }

}
