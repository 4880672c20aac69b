/*
 * Callback that receives the clicked HouseTypeItemData and its adapter position from
 * NBHouseTypeItemHolder.
 */
package com.f100.main.detail.v3.neighbor.holders.subholders

import com.f100.main.detail.v3.neighbor.holders.model.HouseTypeItemData

interface HouseTypeClickListener {

    fun onHouseTypeClick(data: HouseTypeItemData, position: Int)
}
