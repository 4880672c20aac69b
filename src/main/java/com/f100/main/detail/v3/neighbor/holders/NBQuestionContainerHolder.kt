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

    init {
        // The click reads data at click time, not at init. It throws if the bound data is not
        // QuestionContainerData.
        itemView.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(view: View?) {
                (data as QuestionContainerData).clickListener?.onClick(view)
            }
        })
    }

    protected fun bindQuestionContainerData(questionContainerData: QuestionContainerData) {
        val questionContainerRecyclerView = itemView as? QuestionContainerLayout ?: return
        // Inner clicks are turned off, and the item-level listener set in init handles taps.
        questionContainerRecyclerView.disableInnerClick = true
        // The first four arguments are fixed literals; only the last comes from the data. The
        // string template turns a null elementFrom into "null".
        questionContainerRecyclerView.setTrackParams(
            "enterFrom",
            "originFrom",
            "logPb",
            "showEnterFrom",
            "${questionContainerData.type}",
        )
        // A null fromGid becomes the text "null" here, not null.
        questionContainerRecyclerView.setFromGid("${questionContainerData.groupId}")
        questionContainerRecyclerView.setData(questionContainerData.reportData)
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_question_container_holder
    }
}
