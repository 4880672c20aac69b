/*
 * A RecyclerView that adds no behavior and only exposes the three standard view constructors, so
 * it can be created in code or inflated from XML.
 */
package com.f100.main.detail.v3.arch

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class HouseDetailRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
}
