/*
 * Pairs a SecondHouseFeedItem with an index, plus an optional click callback that receives the
 * whole wrapper.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem
import com.f100.main.detail.v3.arch.HouseDetailData

class HouseFeedItemData(val houseFeedItem: SecondHouseFeedItem, val index: Int): HouseDetailData() {
    /**
     * Stays null until assigned, and it gets both the item and its index.
     */
    var itemClickListener: ((HouseFeedItemData)->Unit)? = null
}
