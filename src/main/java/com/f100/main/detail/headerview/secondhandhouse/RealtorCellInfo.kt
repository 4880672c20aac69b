/*
 * Supplies a realtor id, a log payload and a list position for a detail cell.
 */
package com.f100.main.detail.headerview.secondhandhouse

interface RealtorCellInfo {

    val realtorId: String?

    val cellLogPb: String?

    val index: Int
}
