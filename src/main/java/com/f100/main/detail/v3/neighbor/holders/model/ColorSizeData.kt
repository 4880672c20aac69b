/*
 * Detail-data item that holds a background color and a height as plain ints.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.f100.main.detail.v3.arch.HouseDetailData

class ColorSizeData(val backGroundColor: Int, val height: Int): HouseDetailData()
