/*
 * Renders a section title row with a "see all" label. A tap anywhere on the row, not only on that
 * label, goes to the TitleContainerCallback. Hiding the label does not remove the row's click
 * handling.
 */
package com.f100.main.detail.headerview.neighborhood.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.f100.android.R
import com.ss.android.uilib.UIUtils
import com.ss.android.util.ClickListenerAdapter

/**
 * 页面各个大区域标题区域
 */
class TitleContainerLayout : RelativeLayout {

    private lateinit var titleContainer: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var seeAllView: TextView

    /**
     * Read when a click happens, so it can be swapped at any time. When it is null, clicks do
     * nothing.
     */
    var titleContainerCallback: TitleContainerCallback? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.title_container_layout, this)

        titleContainer = findViewById(com.f100.housedetail.R.id.title_container)
        titleView = findViewById(com.f100.housedetail.R.id.title)
        seeAllView = findViewById(R.id.see_all)

        // The listener is set on this whole layout, so tapping the title also triggers
        // onSeeAllClick.
        setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                titleContainerCallback?.onSeeAllClick()
            }
        })
    }

    /**
     * Replaces the callback even when the given one is null, which disables clicks.
     */
    fun setTitleAndCallback(title: String, callback: TitleContainerCallback?) {
        this.titleContainerCallback = callback
        titleView.text = title
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Accepts null, which clears the label's text.
     */
    fun setSeeAllText(seeAllText: String?) {
        seeAllView.text = seeAllText
    }

    fun hideSeeAll() {
        setSeeAllHidden(true)
    }

    /**
     * GONE takes the label out of the layout, but the row stays clickable.
     */
    fun setSeeAllHidden(hidden: Boolean) {
        UIUtils.setViewVisibility(seeAllView, if (hidden) View.GONE else View.VISIBLE)
    }

    /**
     * 头部点击 回调
     */
    interface TitleContainerCallback {
        fun onSeeAllClick()
    }
}
