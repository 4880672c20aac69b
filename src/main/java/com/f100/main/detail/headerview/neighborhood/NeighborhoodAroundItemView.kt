/*
 * Builds one tappable entry for a surrounding-area keyword from an inflated layout. The init block
 * sets the icon and the keyword text and gives the row a rounded light background.
 * setOnKeywordClickListener then passes the stored keyword back to the caller on each tap.
 */
package com.f100.main.detail.headerview.neighborhood

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.f100.android.R
import com.ss.android.article.common.SkinManager
import com.ss.android.uilib.UIUtils
import com.ss.android.util.ClickListenerAdapter

class NeighborhoodAroundItemView(context: Context, iconResId: Int, val keyword: String) {
    var itemView:View?
        private set
    private var iconView:ImageView ?= null
    private val nameView:TextView?
    init {
        itemView = SkinManager.getInstance().inflate(context, null, R.layout.neighborhood_top_arround_item_lay, true)
        iconView = itemView?.findViewById(R.id.icon_view)
        nameView = itemView?.findViewById(R.id.name_view)
        // The background is built in code with 10dp corners, so it replaces any background the
        // layout gives the root view.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setCornerRadius(UIUtils.dip2Px(context, 10f))
        gradientDrawable.setColor(Color.parseColor("#fafafa"))
        itemView?.setBackground(gradientDrawable)
        UIUtils.setText(nameView, keyword)
        iconView?.setImageResource(iconResId)
    }

    /**
     * Each call replaces the previous click handler. With a null listener a handler is still
     * attached, but taps do nothing.
     */
    fun setOnKeywordClickListener(listener: ((String) -> Unit)?) {
        itemView?.setOnClickListener(object : ClickListenerAdapter() {
            override fun doClick(v: View?) {
                listener?.invoke(keyword)
            }})
    }
}
