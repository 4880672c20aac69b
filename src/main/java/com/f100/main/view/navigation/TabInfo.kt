/*
 * Holds a tab's integer type with its title and titleEng text.
 */
package com.f100.main.view.navigation

class TabInfo(@JvmField val type: Int, @JvmField val title: String, @JvmField val titleEng: String)
