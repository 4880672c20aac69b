/*
 * Binds a hint label and a publish button, and forwards button clicks to a PublishClickListener.
 * The listener can be assigned directly or through bindTexts, and it is looked up at click time,
 * so it can be replaced at any point.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.f100.android.R
import com.ss.android.util.ClickListenerAdapter

/**
 * 小区问答区域的发布点击区域
 */
class QuestionPublishView : RelativeLayout {

    private lateinit var hintView: TextView
    private lateinit var publishButton: TextView

    /**
     * When this is null, publish clicks are ignored.
     */
    @JvmField
    var listener: PublishClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.question_publish_view, this)

        hintView = findViewById(com.f100.housedetail.R.id.hint_tv)
        publishButton = findViewById(R.id.question_publish_btn)

        publishButton.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                listener?.onPublishClick()
            }
        })
    }

    /**
     * An empty hint or button text leaves the text from the layout in place. The listener is
     * replaced in every case, including with null.
     */
    fun bindTexts(hintText: String, publishBtnText: String, listener: PublishClickListener?) {
        this.listener = listener
        if (!TextUtils.isEmpty(hintText)) {
            hintView.text = hintText
        }
        if (!TextUtils.isEmpty(publishBtnText)) {
            publishButton.text = publishBtnText
        }
    }

    interface PublishClickListener {
        fun onPublishClick()
    }
}
