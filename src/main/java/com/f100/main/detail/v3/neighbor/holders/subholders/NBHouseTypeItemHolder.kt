/*
 * Binds one HouseTypeItemData into a row that shows the room count as a Chinese numeral, the area
 * range with a unit count, and the price range. bindDetail delegates to bindHouseType, which hides
 * the row when count is not positive and otherwise fills three text views found when the holder is
 * built. A click is throttled by clickWithDelayForAwhile and then forwarded to a
 * HouseTypeClickListener taken from the winnow adapter.
 */
package com.f100.main.detail.v3.neighbor.holders.subholders

import android.view.View
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.f100.base.ext.clickWithDelayForAwhile
import com.f100.android.R
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeItemData

class NBHouseTypeItemHolder(itemView: View): HouseDetailBaseWinnowHolder<HouseTypeItemData>(itemView) {

    override fun bindDetail(data: HouseTypeItemData) {
        bindHouseType(data)
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_house_types_item_holder
    }

    private val nameView = findViewById<TextView>(R.id.tv_neighborhood_house_type_name)
    private val sizeView = findViewById<TextView>(R.id.tv_neighborhood_house_type_size)
    private val priceView = findViewById<TextView>(R.id.tv_neighborhood_house_type_price)

    /**
     * Values 1 to 10 map to single Chinese characters, and any other value falls back to its
     * decimal digits, so 12 becomes "12居室".
     */
    private fun getChineseNumeralStr(numeral: Int): String {
        return when(numeral) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            else -> numeral.toString()
        }
    }

    protected fun bindHouseType(data: HouseTypeItemData) {
        val houseType = data.houseTypeData
        // A count of 0 or less hides the whole row and skips the text and click setup.
        if (houseType.count <= 0) {
            UIUtils.setViewVisibility(itemView, View.GONE)
            return
        }
        // Visibility is set back explicitly because a reused holder may have been hidden for an
        // earlier item.
        UIUtils.setViewVisibility(itemView, View.VISIBLE)
        
        UIUtils.setText(nameView, "${getChineseNumeralStr(houseType.roomNum)}居室")
        UIUtils.setText(sizeView, "${houseType.areaRange}  ${houseType.count} 套")
        UIUtils.setText(priceView, houseType.priceRange)

        itemView.clickWithDelayForAwhile {
            // Without an attached winnowAdapter the click is dropped, and adapterPosition is read
            // when the click happens, not at bind time.
            if (winnowAdapter != null) {
                getWinnowListener(HouseTypeClickListener::class.java)?.onHouseTypeClick(data, adapterPosition)
            }
        }
    }
}
