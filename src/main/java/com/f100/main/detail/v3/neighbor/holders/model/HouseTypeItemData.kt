/*
 * Wraps one HouseTypeModel so that NBHouseTypeItemHolder can bind it and report clicks on it.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.f100.main.detail.model.neighbor.HouseTypeModel
import com.f100.main.detail.v3.arch.HouseDetailData

class HouseTypeItemData(val houseTypeData: HouseTypeModel): HouseDetailData()
