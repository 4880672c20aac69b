/*
 * Collects a group's settings through chained setters and turns them into a HouseDetailGroup in
 * build, which needs setContext to have been called first. The Rect and CardRadius objects the
 * builder holds are handed to the group as they are. Single-field setters such as setInsetTop
 * therefore change the same object a caller passed to setInsets, or one that an earlier build
 * already received.
 */
package com.f100.main.detail.v3.arch

import android.content.Context
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.text.TextUtils

class HouseDetailGroupBuilder {
    private var context: Context? = null
    private var items: List<Any> = emptyList()
    private var cardRadius = CardRadius(0f, 0f, 0f, 0f)
    private var cardSolidColor = 0
    private var offsets = Rect(0, 0, 0, 0)
    private var insets = Rect(0, 0, 0, 0)
    private var elementType: String? = null
    private var reportAction: ((model: HouseDetailData, group: HouseDetailGroup) -> Boolean)? = null

    fun setElementType(elementType: String?): HouseDetailGroupBuilder {
        this.elementType = elementType
        return this
    }

    fun setOffsetTop(offset: Int): HouseDetailGroupBuilder {
        this.offsets.top = offset
        return this
    }

    fun setInsetLeft(inset: Int): HouseDetailGroupBuilder {
        this.insets.left = inset
        return this
    }

    fun setInsetTop(inset: Int): HouseDetailGroupBuilder {
        this.insets.top = inset
        return this
    }

    fun setInsetRight(inset: Int): HouseDetailGroupBuilder {
        this.insets.right = inset
        return this
    }

    fun setInsetBottom(inset: Int): HouseDetailGroupBuilder {
        this.insets.bottom = inset
        return this
    }

    fun setInsets(insets: Rect): HouseDetailGroupBuilder {
        this.insets = insets
        return this
    }

    fun setContext(context: Context): HouseDetailGroupBuilder {
        this.context = context
        return this
    }

    fun setOffsets(offsets: Rect): HouseDetailGroupBuilder {
        this.offsets = offsets
        return this
    }


    fun setItems(adapterList: List<Any>): HouseDetailGroupBuilder {
        this.items = adapterList
        return this
    }

    /**
     * Writes the radius into all four corners of the builder's own CardRadius in place; for
     * example, radius 12 gives 12f on every corner.
     */
    fun setCardStyle(@ColorInt solidColor: Int, radius: Int): HouseDetailGroupBuilder {
        this.cardSolidColor = solidColor
        cardRadius.setCorners(
            radius.toFloat(), radius.toFloat(),
            radius.toFloat(), radius.toFloat()
        )
        return this
    }

    fun setCardStyleWithRadius(@ColorInt solidColor: Int, radius: CardRadius): HouseDetailGroupBuilder {
        this.cardSolidColor = solidColor
        this.cardRadius.copyFrom(radius)
        return this
    }


    fun build(): HouseDetailGroup {
        if (context == null) {
            throw Exception("must call with before build")
        }
        // When no action was supplied, the default reports the element show only if the group has
        // a context and a non-empty element type. It returns true in every case, so reportShow
        // marks the group reported even when nothing was sent.
        if (reportAction == null) {
            reportAction = { _, group ->
                val context = group.context
                val elementType = group.elementType
                if (context != null && elementType != null && !TextUtils.isEmpty(elementType)) {
                    ElementReporter.reportElementShow(context, elementType)
                }
                true
            }
        }
        return HouseDetailGroup(
            context, items, cardRadius, cardSolidColor, offsets, insets, elementType,
            reportAction!!
        )
    }
}
