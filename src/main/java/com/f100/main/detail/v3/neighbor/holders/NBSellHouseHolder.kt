/*
 * Fills a sell-house card: the top text, hint and button text come from the data's title, subtitle
 * and tag. Only the button gets a click listener, and that listener is the data's clickListener.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View
import android.widget.TextView

import com.f100.android.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.SellHouseData
import com.ss.android.uilib.UIUtils

class NBSellHouseHolder(itemView: View) : HouseDetailBaseWinnowHolder<SellHouseData>(itemView) {
    private val topTextView: TextView? = findViewById(R.id.top_tv)
    /**
     * The hint view's id comes from a different R class than the other two views.
     */
    private val hintTextView: TextView? = findViewById(com.f100.housedetail.R.id.hint_tv)
    private val sellHouseButton: TextView? = findViewById(R.id.sell_house_btn)
    override fun bindDetail(data: SellHouseData) {
        bindSellHouseData(data)
    }

    protected fun bindSellHouseData(data: SellHouseData) {
        UIUtils.setText(topTextView, data.title)
        UIUtils.setText(hintTextView, data.subtitle)
        UIUtils.setText(sellHouseButton, data.tag)
        // The button's listener is replaced on each bind, so it always matches the current data.
        sellHouseButton?.apply {
            setOnClickListener(data.clickListener)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.nb_sell_house_holder_lay
    }
}
