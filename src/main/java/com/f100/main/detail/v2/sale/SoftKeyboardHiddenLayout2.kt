/*
 * A soft-keyboard-hidden layout that ignores the top system inset when fitting system windows.
 */
package com.f100.main.detail.v2.sale

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.ss.android.uilib.SoftKeyboardHiddenLayout

class SoftKeyboardHiddenLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SoftKeyboardHiddenLayout(context, attrs, defStyleAttr) {

    protected override fun fitSystemWindows(insets: Rect?): Boolean {
        // The parent fits only the remaining sides; returning false leaves the insets unconsumed.
        insets?.top = 0
        super.fitSystemWindows(insets)
        return false
    }
}
