/*
 * Puts an NBTopAroundModel's neighborhood info into the NBTopAroundView inside this holder's
 * layout. The class is marked deprecated.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData

@Deprecated(message = "已经被产品废弃")
class NBTopAroundHolder(itemView: View) : HouseDetailBaseWinnowHolder<NBTopAroundModel>(itemView) {
    private val topAroundView: NBTopAroundView? = findViewById(R.id.nb_top_around_view)
    override fun bindDetail(data: NBTopAroundModel) {
        bindTopAroundData(data)
    }

    protected fun bindTopAroundData(data: NBTopAroundModel) {
        topAroundView?.apply {
            // The !! requires getNeighborhoodInfo() to be non-null; a null value throws
            // NullPointerException whenever the view exists.
            this.setData(data.getNeighborhoodInfo()!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_top_around_holder
    }
}
