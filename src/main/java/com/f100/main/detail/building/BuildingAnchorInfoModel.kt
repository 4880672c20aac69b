/*
 * Holds one anchor's point in original-image coordinates, its label, its selection flag and the
 * screen position that the anchor layout last computed for it.
 */
package com.f100.main.detail.building

import android.graphics.PointF

class BuildingAnchorInfoModel(val anchorX: Int, val anchorY: Int, val title: String) {
    val anchor = PointF(0.5f, 0.776f)
    var selected = false
    var screenPosition: PointF? = null
}
