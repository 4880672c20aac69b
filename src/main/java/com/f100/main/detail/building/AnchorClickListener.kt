/*
 * Callback through which the anchor image view reports which anchor was tapped.
 */
package com.f100.main.detail.building

interface AnchorClickListener {
    fun onAnchorClick(anchor: BuildingAnchorInfoModel)
}
