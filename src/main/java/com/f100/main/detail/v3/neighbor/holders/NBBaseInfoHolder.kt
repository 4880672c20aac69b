/*
 * Binds a neighborhood section to the holder's root view, but only when that root is a
 * NeighborhoodTitleSubView. bindDetail hands the data to bindSection. bindSection passes the
 * neighborhood info to the view and attaches up to four optional click listeners from the data.
 * With any other root view type, binding does nothing.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.headerview.neighborhood.NeighborhoodTitleSubView
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodSectionData

class NBBaseInfoHolder(itemView: View) : HouseDetailBaseWinnowHolder<NeighborhoodSectionData>(itemView) {


    override fun getLayoutId() = R.layout.nb_base_info_holder_lay

    override fun bindDetail(data: NeighborhoodSectionData) {
        bindSection(data)

    }

    protected fun bindSection(data: NeighborhoodSectionData){
        // This check is the only guard for the explicit casts below: when it fails, no data or
        // listeners are applied.
        if(itemView !is NeighborhoodTitleSubView)
            return

        (itemView as NeighborhoodTitleSubView).setData(data.neighborhoodInfo)
        // Each listener is attached only when it is non-null. A null entry skips its setter, so
        // the view's listener for that slot is not touched on this bind.
        if (data.indexClickListener != null) {
            (itemView as NeighborhoodTitleSubView).setOnForsaleCountClickListener(data.indexClickListener!!)
        }

        if (data.moreClickListener != null) {
            (itemView as NeighborhoodTitleSubView).setOnCoreLocalInfoClickListener(data.moreClickListener!!)
        }

        if (data.mapClickListener != null) {
            (itemView as NeighborhoodTitleSubView).setOnCorePriceClickListener(data.mapClickListener!!)
        }

        if (data.tagClickListener != null) {
            (itemView as NeighborhoodTitleSubView).setOnTradeCountClickListener(data.tagClickListener!!)
        }
    }

}
