/*
 * Passes question container data into the item view when that view is a QuestionContainerLayout:
 * tracking parameters, the group id and the report data. Taps on the whole card go to the data's
 * clickListener, which is read at click time.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.headerview.neighborhood.view.QuestionContainerLayout
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.QuestionContainerData
import com.ss.android.util.ClickListenerAdapter

class NBQuestionContainerHolder(itemView: View) : HouseDetailBaseWinnowHolder<QuestionContainerData>(itemView) {
    override fun bindDetail(data: QuestionContainerData) {
        bindQuestionContainerData(data)
    }

    /**
     * The listener is set once in init and casts the holder's current data when a click happens.
     */
    init {
        itemView.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(view: View?) {
                (data as QuestionContainerData).clickListener?.onClick(view)
            }
        })
    }

    protected fun bindQuestionContainerData(questionContainerData: QuestionContainerData) {
        // Any other view type makes the bind do nothing.
        val questionContainerRecyclerView = itemView as? QuestionContainerLayout ?: return
        questionContainerRecyclerView.disableInnerClick = true
        // The first four arguments are fixed literals; only the last (the rank) comes from the
        // data.
        questionContainerRecyclerView.setTrackParams(
            "enterFrom",
            "originFrom",
            "logPb",
            "showEnterFrom",
            "${questionContainerData.type}",
        )
        // The group id is passed as a string built with a Kotlin string template.
        questionContainerRecyclerView.setFromGid("${questionContainerData.groupId}")
        questionContainerRecyclerView.setData(questionContainerData.reportData)
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_question_container_holder
    }
}
