/*
 * Dot page indicator for the strategy cards, built on BasePointIndicator: it supplies the dot
 * colours, the dot views and the spacing of each dot. attachTo adds the base class's indicatorView
 * to a FrameLayout root so that it sits along the root's bottom edge. The dot size is 4dp
 * converted to pixels once at construction. The bottom margin and the spacing are stored as dp
 * values and converted when they are used.
 */
package com.f100.main.detail.headerview.newhouse.strategy

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils
import com.ss.android.uilib.viewpager.BasePointIndicator
import com.ss.android.uilib.viewpager.PointView

class StrategyPageIndicator(context: Context?) : BasePointIndicator(context) {
    private val indicatorSize = UIUtils.dip2Px(getContext(), 4f)
    private val indicatorBottomMargin = 6f
    private val indicatorSpacing = 3f

    override fun getPointViewNormalColor(): Int {
        // ARGB colours with the same 333333 gray; the selected dot uses alpha 0x80, so it is more
        // opaque than the normal dot at 0x19.
        return Color.parseColor("#19333333")
    }

    override fun getPointViewSelectedColor(): Int {
        return Color.parseColor("#80333333")
    }

    /**
     * Each dot is a square PointView of indicatorSize pixels, coloured by its selected state.
     */
    override fun createPointDrawable(selected: Boolean): PointView {
        return PointView(getContext(), indicatorSize, if (selected) pointViewSelectedColor else pointViewNormalColor)
    }

    fun attachTo(root: ViewGroup?) {
        root?.run {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.BOTTOM

            // Converts the bottom margin from dp with the indicator's own context and pins the dot
            // row to the bottom of the FrameLayout root; a null root adds nothing.
            layoutParams.bottomMargin = UIUtils.dip2Px(this@StrategyPageIndicator.context, indicatorBottomMargin).toInt()
            root.addView(indicatorView, layoutParams)
        }
    }

    /**
     * Gives every dot after the first a left gap of indicatorSpacing dp and no right gap. For
     * example, at a density of 2, 3dp becomes 6px, so three dots sit 8px wide with 6px between
     * each pair. Position 0 gets a left margin of 0, so the row has no leading gap.
     */
    override fun createItemLayoutParams(position: Int, selected: Boolean): LinearLayout.LayoutParams {
        val indicatorSize = indicatorSize.toInt()
        val layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
        var pointIntervalActual = indicatorSpacing
        pointIntervalActual = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pointIntervalActual, context.resources.displayMetrics)
        layoutParams.leftMargin = pointIntervalActual.toInt()
        layoutParams.rightMargin = 0
        if (position == 0) {
            layoutParams.leftMargin = 0
        }
        if (position == itemCount - 1) {
            layoutParams.rightMargin = 0
        }
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        return layoutParams
    }
}
