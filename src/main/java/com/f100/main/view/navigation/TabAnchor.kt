/*
 * Pairs a tab title with the view marking where its section starts.
 */
package com.f100.main.view.navigation

import android.view.View

class TabAnchor(
@JvmField val title: String,
@JvmField val targetView: View
)
