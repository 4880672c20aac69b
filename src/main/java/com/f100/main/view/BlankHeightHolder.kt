/*
 * Holds a height scaled from screen width by 260/375, computed once on first use; a 750px-wide
 * screen gives 520.
 */
package com.f100.main.view

import com.bytedance.common.utility.UIUtils
import com.ss.android.common.app.AbsApplication

object BlankHeightHolder {
    val blankHeight = (UIUtils.getScreenWidth(AbsApplication.getAppContext()).toFloat() * 260 / 375).toInt()
}
