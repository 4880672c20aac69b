/*
 * Describes one card: the adapter items it covers, its fill colour, corner radii, outer offsets
 * and inner insets, and an optional element type used for show reporting. The decoration writes
 * bounds every frame and reads positionRange, which stays -1..-1 until it is set from outside.
 * These two fields and the reported flag are left out of equals and hashCode. Groups are normally
 * made through the GroupFactory builders.
 */
package com.f100.main.detail.v3.arch

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import com.bytedance.depend.utility.UIUtils

class HouseDetailGroup(
    val context: Context?,
    val items: List<Any>,
    val cardRadius: CardRadius,
    val cardSolidColor: Int,
    val offsets: Rect,
    val insets: Rect,
    val elementType: String?,
    private val reportElementShowAction: (model: HouseDetailData, group: HouseDetailGroup) -> Boolean
) {

    val bounds = Rect()
    private var reported = false
    var positionRange = IntRange(-1, -1)

    /**
     * Reports at most once. The flag is set only when popViewIsNull is true and the action returns
     * true, so a false return lets a later call try again.
     */
    fun reportShow(model: HouseDetailData, popViewIsNull: Boolean) {
        if (reported) {
            return
        }
        if (popViewIsNull && reportElementShowAction(model, this)) {
            reported = true
        }
    }

    companion object GroupFactory {

        /**
         * Starts a transparent card with square corners and zero offsets and insets.
         */
        fun create(
            context: Context,
            items: List<Any>
        ): HouseDetailGroupBuilder {
            return HouseDetailGroupBuilder()
                .setContext(context)
                .setItems(items)
                .setCardStyle(Color.TRANSPARENT, 0)
        }

        /**
         * Starts a white card with 6 dp corners, 9 dp offsets on the left, top and right with none
         * below, and 12 dp insets on every side, all converted to pixels with the given context.
         */
        fun createDefault(
            context: Context,
            items: List<Any>
        ): HouseDetailGroupBuilder {
            val cornerSize = UIUtils.dip2Pixel(context, 6f)
            val space = UIUtils.dip2Pixel(context, 12f)
            val offset = UIUtils.dip2Pixel(context, 9f)
            return HouseDetailGroupBuilder()
                .setContext(context)
                .setItems(items)
                .setCardStyle(Color.WHITE, cornerSize)
                .setOffsets(Rect(offset, offset, offset, 0))
                .setInsets(Rect(space, space, space, space))

        }
    }

    /**
     * Lambdas compare by their own equals, so two groups built with different action instances are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseDetailGroup) return false

        if (context != other.context) return false
        if (items != other.items) return false
        if (cardRadius != other.cardRadius) return false
        if (cardSolidColor != other.cardSolidColor) return false
        if (offsets != other.offsets) return false
        if (insets != other.insets) return false
        if (elementType != other.elementType) return false
        if (reportElementShowAction != other.reportElementShowAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context?.hashCode() ?: 0
        result = 31 * result + items.hashCode()
        result = 31 * result + cardRadius.hashCode()
        result = 31 * result + cardSolidColor
        result = 31 * result + offsets.hashCode()
        result = 31 * result + insets.hashCode()
        result = 31 * result + (elementType?.hashCode() ?: 0)
        result = 31 * result + reportElementShowAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "HouseDetailGroup(context=$context, items=$items, cardRadius=$cardRadius, cardSolidColor=$cardSolidColor, offsets=$offsets, insets=$insets, elementType=$elementType, reportElementShowAction=$reportElementShowAction)"
    }


}
