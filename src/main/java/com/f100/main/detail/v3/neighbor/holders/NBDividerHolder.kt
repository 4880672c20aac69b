/*
 * Draws a spacer line whose color and height come from ColorSizeData. The divider view is looked
 * up once at construction; if the layout lacks it, binding does nothing.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View
import android.view.ViewGroup

import com.f100.housedetail.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.ColorSizeData

class NBDividerHolder(itemView: View) : HouseDetailBaseWinnowHolder<ColorSizeData>(itemView) {

    private val divider: View? = findViewById(R.id.divider)

    override fun getLayoutId(): Int {
        return (com.f100.android.R.layout.nb_divider_holder)
    }

    override fun bindDetail(data: ColorSizeData) {
        bindDivider(data)
    }

    protected fun bindDivider(data: ColorSizeData) {

        divider?.setBackgroundColor(data.backGroundColor)
        // The height is applied only when the params are MarginLayoutParams. It is set in pixels,
        // exactly as data.height holds it.
        val params = divider?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.height = data.height
        // Reassigning layoutParams makes the view lay out again, so the new height takes effect.
        divider?.layoutParams = params
    }



}
