/*
 * Pairs a NeighborhoodItemInfo with an index and the pixel Size that NBRelatedNeighborItemHolder
 * applies to its image view.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import android.util.Size
import com.f100.main.detail.model.old.NeighborhoodItemInfo
import com.f100.main.detail.v3.arch.HouseDetailData

class NeighborhoodItemData(val itemInfo: NeighborhoodItemInfo, val index: Int, val imageSize: Size): HouseDetailData() {

    /**
     * NBRelatedNeighborItemHolder invokes this on an item click, and while it is null the click
     * does nothing.
     */
    var clickListener: (()->Unit)? = null
}
