/*
 * A list row that shows a "see all" button for HouseListSeeMoreData. The two views are looked up
 * lazily, and the click listener is set once when the holder is built. Each click then reads
 * whichever data was bound last.
 */
package com.f100.main.detail.headerview.neighborhood

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.android.holder.BaseHolder
import com.f100.android.R
import com.f100.main.homepage.recommend.model.HouseListSeeMoreData
import com.ss.android.util.ClickListenerAdapter

class DetailListSeeAllBtnItemHolder(itemView: View) : BaseHolder<HouseListSeeMoreData>(itemView) {

    private val mFrDetailListSeeAllBtn: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.fr_detail_list_see_all_btn) }
    private val mTvDetailListSeeAllBtn: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_detail_list_see_all_btn) }

    init {
        mFrDetailListSeeAllBtn.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                // getData() returns what onBindData stored, so a click before the first bind
                // depends on BaseHolder's default; the action gets 0 as its second argument.
                this@DetailListSeeAllBtnItemHolder.getData().action?.onAction(v, 0)
            }
        })
    }


    override fun onBindData(data: HouseListSeeMoreData) {
        // Storing the data here is what lets the click listener set in init reach the current
        // item's action.
        setData(data)
        mTvDetailListSeeAllBtn.text = data.mTitleText
    }

    override fun getLayoutRes(): Int {
        return R.layout.detail_list_see_all_btn_item
    }

}
