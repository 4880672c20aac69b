/*
 * Provides a loading placeholder for detail screens: a UIBlankView whose layout holds a container
 * and three placeholder images. applyStyle picks one of three layout variants from an integer
 * type. Each variant sets the container height from BlankHeightHolder and gives every image an
 * aspect ratio, margins and a background drawable. Until applyStyle is called, the views keep the
 * values from the XML layout.
 */
package com.f100.main.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.common.utility.UIUtils
import com.f100.android.R
import com.ss.android.uilib.UIBlankView

class DetailBlankView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null) : UIBlankView(mContext, attrs) {

    private val loadingContainer: FrameLayout
    private val placeholderImage1: ImageView
    private val placeholderImage2: ImageView
    private val placeholderImage3: ImageView

    /**
     * These lookups need the layout named by getLayoutId to be inflated already when this init
     * block runs.
     */
    init {
        loadingContainer = findViewById<FrameLayout>(R.id.loading_fl1)
        placeholderImage1 = findViewById<ImageView>(R.id.loading_iv2)
        placeholderImage2 = findViewById<ImageView>(R.id.loading_iv3)
        placeholderImage3 = findViewById<ImageView>(R.id.loading_iv4)
    }

    /**
     * Supplies the layout resource that holds the container and image ids looked up in init.
     */
    override fun getLayoutId(): Int {
        return R.layout.house_detail_blank_layout
    }

    private fun applyOldDetailLayout() {
        // The params are edited and then assigned back, since setLayoutParams is what makes the
        // view request a new layout with the new height.
        loadingContainer.layoutParams?.let { containerLP ->
            containerLP.height = BlankHeightHolder.blankHeight
            loadingContainer.layoutParams = containerLP
        }
        (placeholderImage1.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // dimensionRatio "W:H" lets ConstraintLayout derive one side from the other; 1071:738
            // makes the height about 0.69 of the width.
            it.dimensionRatio = "1071:738"
            // Margins are converted from dp on each call: 9dp at the start, the end and the top.
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage1.layoutParams = it
            placeholderImage1.setBackgroundResource(R.drawable.ic_old_detail_placeholder1)
        }
        (placeholderImage2.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:807"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage2.layoutParams = it
            placeholderImage2.setBackgroundResource(R.drawable.ic_old_detail_placeholder2)
        }
        (placeholderImage3.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:522"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage3.layoutParams = it
            placeholderImage3.setBackgroundResource(R.drawable.ic_old_detail_placeholder3)
        }
    }

    /**
     * Same structure as the old-house variant, with taller first and third images and the
     * new-detail drawables on the first two.
     */
    private fun applyNewDetailLayout() {
        loadingContainer.layoutParams?.let { containerLP ->
            containerLP.height = BlankHeightHolder.blankHeight
            loadingContainer.layoutParams = containerLP
        }
        (placeholderImage1.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // 1071:735 makes the height about 0.69 of the width, for example 735px tall at 1071px
            // wide.
            it.dimensionRatio = "1071:735"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage1.layoutParams = it
            placeholderImage1.setBackgroundResource(R.drawable.ic_new_detail_placeholder1)
        }
        (placeholderImage2.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:672"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage2.layoutParams = it
            placeholderImage2.setBackgroundResource(R.drawable.ic_new_detail_placeholder2)
        }
        (placeholderImage3.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:807"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage3.layoutParams = it
            placeholderImage3.setBackgroundResource(R.drawable.ic_old_detail_placeholder2)
        }
    }

    /**
     * The neighborhood variant gives the second and third images a 12dp top margin instead of 9dp.
     */
    private fun applyNeighborLayout() {
        loadingContainer.layoutParams?.let { containerLP ->
            containerLP.height = BlankHeightHolder.blankHeight
            loadingContainer.layoutParams = containerLP
        }
        (placeholderImage1.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // 1071:594 makes the height about 0.55 of the width, the flattest first image of the
            // three variants.
            it.dimensionRatio = "1071:594"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 9f).toInt()
            placeholderImage1.layoutParams = it
            placeholderImage1.setBackgroundResource(R.drawable.ic_neighbor_detail_placeholder1)
        }
        (placeholderImage2.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:567"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 12f).toInt()
            placeholderImage2.layoutParams = it
            placeholderImage2.setBackgroundResource(R.drawable.ic_neighbor_detail_placeholder2)
        }
        (placeholderImage3.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = "1071:522"
            it.marginStart = UIUtils.dip2Px(mContext, 9f).toInt()
            it.marginEnd = UIUtils.dip2Px(mContext, 9f).toInt()
            it.topMargin = UIUtils.dip2Px(mContext, 12f).toInt()
            placeholderImage3.layoutParams = it
            placeholderImage3.setBackgroundResource(R.drawable.ic_old_detail_placeholder3)
        }
    }

    // 4: neighborhood detail, 1: new house detail, anything else: old house detail
    fun applyStyle(layoutType: Int)
    {
        // Each call overwrites every param the previous variant set, so the style can be switched
        // on a view that is already showing.
        when(layoutType) {
            4 -> {
                applyNeighborLayout()
            }
            1 -> {
                applyNewDetailLayout()
            }
            else -> {
                applyOldDetailLayout()
            }
        }
    }
}
