/*
 * Holds a tab's title, tabNameEng label and section-start view.
 */
package com.f100.main.view.navigation

import android.view.View

class TabEntry(
@JvmField val title: String,
@JvmField val tabNameEng: String,
@JvmField val targetView: View
)
