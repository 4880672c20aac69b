/*
 * Holds an optional NeighborhoodInfo as a HouseDetailData entry and compares by value.
 */
package com.f100.main.detail.v3.neighbor.holders

import com.f100.main.detail.model.neighbor.NeighborhoodInfo
import com.f100.main.detail.v3.arch.HouseDetailData

class NBTopAroundModel : HouseDetailData() {
    private var neighborhoodInfo: NeighborhoodInfo? = null

    fun getNeighborhoodInfo(): NeighborhoodInfo? {
        return neighborhoodInfo
    }

    /**
     * Two models are equal exactly when their neighborhoodInfo values are equal, and hashCode
     * agrees with this because a null value hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NBTopAroundModel) return false
        if (neighborhoodInfo != other.neighborhoodInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return neighborhoodInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NBTopAroundModel(neighborhoodInfo=$neighborhoodInfo)"
    }
}
