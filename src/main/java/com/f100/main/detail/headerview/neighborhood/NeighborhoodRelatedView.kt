/*
 * A LinearLayout detail sub-view that returns itself as its view and hands back a stored, possibly
 * null list of child sub-views. Its reported name depends on whether its context is the
 * neighborhood detail activity. It keeps a realtor type set from outside, while onClick and stop
 * do nothing.
 */
package com.f100.main.detail.headerview.neighborhood

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.f100.android.R
import com.f100.main.detail.SubViewListProvider
import com.f100.main.detail.v2.neighbor.NeighborDetailActivity
import com.ss.android.common.view.IDetailSubView

class NeighborhoodRelatedView protected constructor() : LinearLayout(null), View.OnClickListener, SubViewListProvider, IDetailSubView {

    private var subViewList: List<IDetailSubView>? = null

    private val mTvNeighborhoodProfessorTitle: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_professor_title)
    }

    /**
     * Defaults to 0 until setRealtorType is called; the shown code only stores it.
     */
    private var realtorType: Int = 0

    override fun getSubViewList(): List<IDetailSubView>? {
        return subViewList
    }

    override fun getView(): View {
        return this
    }

    override fun onClick(v: View) {
    }

    override fun stop() {

    }

    override fun getName(): String {
        // Any other context, including none, falls back to the old-detail name.
        return if (getContext() is NeighborDetailActivity) "neighborhood_detail_related" else "old_detail_related"
    }

    fun setRealtorType(realtorType: Int) {
        this.realtorType = realtorType
    }
}
