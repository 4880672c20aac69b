/*
 * Shows neighborhood comment data in a CommentContainerLayout and sends taps on the whole item to
 * the listener carried by the bound data. The click listener is set up at construction and looks
 * up the bound data at tap time. bindComment sets up the layout for each new data item.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.headerview.neighborhood.view.CommentContainerLayout
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.CommentContainerData
import com.ss.android.util.ClickListenerAdapter

class NBCommentContainerHolder(itemView: View) : HouseDetailBaseWinnowHolder<CommentContainerData>(itemView) {

    /**
     * Set once per holder. It reads the bound data only when clicked, so one listener serves every
     * later bind without being re-registered.
     */
    init {
        itemView.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(view: View?) {
                // This cast assumes the bound data is a CommentContainerData. When its
                // clickListener is null, the tap does nothing.
                val commentData = data as CommentContainerData
                commentData.clickListener?.onClick(view)
            }
        })
    }


    override fun getLayoutId() = R.layout.nb_comment_container_holder

    override fun bindDetail(data: CommentContainerData) {
        bindComment(data)
    }

    /**
     * The layout's own inner click handling is turned off, so taps are handled by the root
     * listener set in init. The type and group id are passed as strings through templates, so a
     * null value arrives as the text "null".
     */
    protected fun bindComment(data: CommentContainerData) {

        // With any other root view, binding is skipped, but the root click listener from init
        // stays active.
        if (itemView !is CommentContainerLayout)
            return

        (itemView as CommentContainerLayout).isDisableInnerClick = true
        (itemView as CommentContainerLayout).setEnterParams("enterFrom", "originFrom", "logPb", "showEnterFrom", "${data.type}")
        (itemView as CommentContainerLayout).setFromGid("${data.groupId}")
        (itemView as CommentContainerLayout).setData(data.reportData)
    }
}
