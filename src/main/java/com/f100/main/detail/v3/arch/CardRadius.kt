/*
 * Holds the four corner radii of a card as floats, readable by anyone but changed only through
 * copyFrom or setCorners, so one instance can be restyled in place. Equality and hashing use all
 * four values.
 */
package com.f100.main.detail.v3.arch

class CardRadius(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {

    var leftTop = leftTop
        private set
    var rightTop = rightTop
        private set
    var rightBottom = rightBottom
        private set
    var leftBottom = leftBottom
        private set

    fun copyFrom(r: CardRadius) {
        leftTop = r.leftTop
        rightTop = r.rightTop
        rightBottom = r.rightBottom
        leftBottom = r.leftBottom
    }

    /**
     * Arguments run leftTop, rightTop, leftBottom, rightBottom, which is not the constructor's
     * order, so the bottom corners must be passed in this order.
     */
    fun setCorners(leftTop: Float, rightTop: Float, leftBottom: Float, rightBottom: Float) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.rightBottom = rightBottom
        this.leftBottom = leftBottom
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardRadius) return false

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the Float.hashCode used below.
        if (java.lang.Float.compare(leftTop, other.leftTop) != 0) return false
        if (java.lang.Float.compare(rightTop, other.rightTop) != 0) return false
        if (java.lang.Float.compare(rightBottom, other.rightBottom) != 0) return false
        if (java.lang.Float.compare(leftBottom, other.leftBottom) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leftTop.hashCode()
        result = 31 * result + rightTop.hashCode()
        result = 31 * result + rightBottom.hashCode()
        result = 31 * result + leftBottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "HouseDetailCardRadius(leftTop=$leftTop, rightTop=$rightTop, rightBottom=$rightBottom, leftBottom=$leftBottom)"
    }


}
