/*
 * Binds one strategy card: its colour theme comes from the position, and its author, title and
 * click target come from the Strategy. bind stores the position and strategy and then applies the
 * theme and the content in that order. Both helper methods read the stored fields, not parameters.
 * The avatar image options are built once per holder and reused on every bind.
 */
package com.f100.main.detail.headerview.newhouse.strategy

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.f100.view.click.ViewClickHelper
import com.f100.android.R
import com.f100.main.detail.model.neighbor.Strategy
import com.ss.android.article.base.ui.UGCAvatarLayout
import com.ss.android.common.app.AbsApplication
import com.ss.android.image.glide.FImageOptions
import com.ss.android.util.AppUtil

class StrategyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind before applyBackgroundForPosition reads it.
     */
    private var position = 0
    private val logoImage: ImageView = itemView.findViewById(R.id.logo_img)
    private val avatarView: UGCAvatarLayout = itemView.findViewById(com.f100.housedetail.R.id.avatar)
    private val nameView: TextView = itemView.findViewById(com.f100.housedetail.R.id.name)
    private val titleView: TextView = itemView.findViewById(com.f100.housedetail.R.id.title)
    private val arrowImage: ImageView = itemView.findViewById(R.id.arrow_img)

    var strategy: Strategy? = null

    /**
     * Circular, center-cropped avatar with a 1-width gray border and a placeholder drawable.
     */
    private val imageOptions = FImageOptions.Builder()
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholder(com.f100.housedetail.R.drawable.default_sdk_login).setCircle(true)
            .setBorderColor(ContextCompat.getColor(AbsApplication.getAppContext(), com.f100.housedetail.R.color.f_gray_6))
            .setBorderWidth(1)
            .build()

    /**
     * Cycles three themes by position modulo 3. For example, position 4 gives 4 % 3 = 1, which
     * sets the background, logo and arrow to the set-1 drawables, and position 5 uses the else
     * branch.
     */
    private fun applyBackgroundForPosition() {
        when (position % 3) {
            0 -> {
                itemView.setBackgroundResource(R.drawable.bg_strategy0)
                logoImage.setImageResource(R.drawable.icon_strategy0)
                arrowImage.setImageResource(R.drawable.icon_strategy_arrow0)
            }
            1 -> {
                itemView.setBackgroundResource(R.drawable.bg_strategy1)
                logoImage.setImageResource(R.drawable.icon_strategy1)
                arrowImage.setImageResource(R.drawable.icon_strategy_arrow1)
            }
            else -> {
                itemView.setBackgroundResource(R.drawable.bg_strategy2)
                logoImage.setImageResource(R.drawable.icon_strategy2)
                arrowImage.setImageResource(R.drawable.icon_strategy_arrow2)
            }
        }
    }

    private fun bindContent() {
        // The user id is passed to the avatar only when hasAuthInfo is exactly 1; any other value,
        // or a null user, passes null.
        val authId = if (strategy?.user?.hasAuthInfo == 1) {
            strategy?.user?.userId
        } else {
            null
        }
        avatarView.bindAvatar(strategy?.user?.avatar, imageOptions, authId)
        nameView.text = strategy?.user?.name
        titleView.text = strategy?.title

        // The listener reads the strategy field when clicked, not when bound, so a reused holder
        // opens the schema of the strategy it was last bound to.
        ViewClickHelper.setClickListener(itemView) {
            AppUtil.startAdsAppActivity(itemView.context, strategy?.schema)
        }
    }

    fun bind(position: Int, strategy: Strategy) {
        this.position = position
        this.strategy = strategy
        applyBackgroundForPosition()
        bindContent()
    }
}
