/*
 * Wraps a NeighborhoodInfo with four optional callbacks, each null until assigned, so callers must
 * null-check before invoking them.
 */
package com.f100.main.detail.v3.neighbor.holders.model

import com.f100.main.detail.model.neighbor.NeighborhoodInfo
import com.f100.main.detail.v3.arch.HouseDetailData

class NeighborhoodSectionData(val neighborhoodInfo: NeighborhoodInfo): HouseDetailData() {

    /**
     * This is the only callback here that takes an Int argument.
     */
    var indexClickListener: ((Int)->Unit)? = null
    var moreClickListener: (()->Unit)? = null
    var mapClickListener: (()->Unit)? = null
    var tagClickListener: ((String)->Unit)? = null
}
