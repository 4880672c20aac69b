/*
 * Binds a question-publish card. When the item view is a QuestionPublishView it gets the title and
 * button text from questionWrite, and taps on the whole card go to the data's clickListener.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.view.View

import com.f100.android.R
import com.f100.main.detail.headerview.neighborhood.view.QuestionPublishView
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder
import com.f100.main.detail.v3.arch.HouseDetailData
import com.f100.main.detail.v3.neighbor.holders.model.PublishQuestionData
import com.ss.android.util.ClickListenerAdapter

class NBPublishQuestionHolder(itemView: View) : HouseDetailBaseWinnowHolder<PublishQuestionData>(itemView) {

    override fun bindDetail(data: PublishQuestionData) {
        bindPublishQuestionData(data)
    }

    /**
     * The card listener is set once, and at click time it reads whatever data the holder holds
     * then.
     */
    init {
        itemView.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(view: View?) {
                (data as PublishQuestionData).clickListener?.onClick(view)
            }
        })
    }

    protected fun bindPublishQuestionData(publishQuestionData: PublishQuestionData) {
        // Any other view type makes the bind do nothing.
        val questionPublishView = itemView as? QuestionPublishView ?: return
        val title = publishQuestionData.questionWrite.title
        val buttonText = publishQuestionData.questionWrite.buttonText
        // The button uses publishClickListener, which is separate from the card-wide
        // clickListener.
        questionPublishView.bindTexts(title, buttonText, publishQuestionData.publishClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.nb_publish_comment_holder
    }
}
