/*
 * Groups several HouseTypeItemData entries into a single detail-data item.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.f100.main.detail.v3.arch.HouseDetailData

class HouseTypeListData(val list: List<HouseTypeItemData>): HouseDetailData()
