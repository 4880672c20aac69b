/*
 * An abstract vertical LinearLayout detail sub-view that inflates its own layout and shows up to
 * three key/value rows from a list. The init block calls initView, which inflates the layout into
 * this view. The row containers and text views are then looked up lazily on first use. setData
 * hides all three rows before revealing and filling one row per list entry by position. The view
 * returns itself from getView, reports a fixed name, and does nothing on stop.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.f100.android.R
import com.f100.main.detail.helper.HouseReportCallback
import com.ss.android.article.base.feature.model.house.KeyValue
import com.ss.android.common.view.IDetailSubView

abstract class NeighborhoodInfoView(context: Context?) : LinearLayout(context),
        HouseReportCallback, IDetailSubView {

    /**
     * Each row and text view is found by id on first access and cached for the life of the view,
     * so it must not be touched before initView has inflated the layout.
     */
    private val mLlNeighborhoodCoreInfoFirst: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_core_info_first)
    }
    private val mTvNeighborhoodCoreInfoFirstKey: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_first_key)
    }
    private val mTvNeighborhoodCoreInfoFirstValue: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_first_value)
    }

    private val mLlNeighborhoodCoreInfoSecond: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_core_info_second)
    }
    private val mTvNeighborhoodCoreInfoSecondKey: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_second_key)
    }
    private val mTvNeighborhoodCoreInfoSecondValue: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_second_value)
    }

    private val mLlNeighborhoodCoreInfoThird: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_neighborhood_core_info_third)
    }
    private val mTvNeighborhoodCoreInfoThirdKey: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_third_key)
    }
    private val mTvNeighborhoodCoreInfoThirdValue: TextView by lazy {
        findViewById<TextView>(R.id.tv_neighborhood_core_info_third_value)
    }

    override fun getView(): View {
        return this
    }

    override fun stop() {

    }

    override fun getName(): String {
        return "neighborhood_info"
    }

    /**
     * The lazy delegates are declared above, so they exist by now, but no lookup runs until
     * setData reads one.
     */
    init {
        initView(context)
    }

    /**
     * Passing this as the root attaches the inflated rows as direct children of this LinearLayout.
     */
    fun initView(context: Context?) {
        orientation = VERTICAL

        LayoutInflater.from(context)
            .inflate(R.layout.detail_neighbourhood_house_base_info_sub_view, this)
    }


    /**
     * Rows are hidden first so that a shorter list than the previous call's leaves no stale rows
     * visible; for example, two entries after an earlier three show the first and second rows and
     * keep the third hidden.
     */
    fun setData(baseInfos: List<KeyValue>?) {

        mLlNeighborhoodCoreInfoFirst.visibility = View.GONE
        mLlNeighborhoodCoreInfoSecond.visibility = View.GONE
        mLlNeighborhoodCoreInfoThird.visibility = View.GONE

        // A null list counts as empty through the elvis, so every row stays hidden and the !!
        // below is reached only with a non-empty list.
        if (baseInfos?.isEmpty() ?: true) return

        // Only the first three entries are shown; the rest are ignored
        baseInfos!!.forEachIndexed { i, baseInfo ->

            when (i) {
                0 -> {
                    mLlNeighborhoodCoreInfoFirst.visibility = View.VISIBLE
                    // The entry's value fills the value view and its attr fills the key view.
                    mTvNeighborhoodCoreInfoFirstValue.text = baseInfo.value
                    mTvNeighborhoodCoreInfoFirstKey.text = baseInfo.attr
                }
                1 -> {
                    mLlNeighborhoodCoreInfoSecond.visibility = View.VISIBLE
                    mTvNeighborhoodCoreInfoSecondValue.text = baseInfo.value
                    mTvNeighborhoodCoreInfoSecondKey.text = baseInfo.attr
                }
                2 -> {
                    mLlNeighborhoodCoreInfoThird.visibility = View.VISIBLE
                    mTvNeighborhoodCoreInfoThirdValue.text = baseInfo.value
                    mTvNeighborhoodCoreInfoThirdKey.text = baseInfo.attr
                }
            }
        }
    }
}
