/*
 * Passes its bound rank to the list view's rank click callback, which is read at each call, so a
 * callback set later still applies and none set does nothing.
 */
package com.f100.main.detail.headerview.newhouse

import android.view.View

import com.f100.main.detail.model.neew.NewHouseDetailInfo
import com.ss.android.util.ClickListenerAdapter

class DistrictRankClickListener(
    private val rank: NewHouseDetailInfo.DistrictRank,
    private val listView: DistrictRankListView
) : ClickListenerAdapter() {

    override fun onRankItemClick(view: View?) {
        listView.onRankClickListener?.let { it(rank) }
    }
}
