/*
 * Pairs one navigator tab (a type plus two titles) with the detail groups it covers, which
 * accumulate through addGroup. Equality and hashing use only type and the two titles, so two items
 * holding different groups still compare equal and collide as map keys.
 */
package com.f100.main.detail.v3.neighbor.views

import com.f100.main.detail.v3.arch.HouseDetailGroup

class NavigatorGroupItem(val type: Int, val title: String, val titleEng: String) {

    val groups = mutableListOf<HouseDetailGroup>()

    fun addGroup(theGroup: HouseDetailGroup) {
        groups.add(theGroup)
    }

    fun isEmpty() : Boolean {
        return groups.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigatorGroupItem) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (titleEng != other.titleEng) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, with the usual multiplier 31, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + title.hashCode()
        result = 31 * result + titleEng.hashCode()
        return result
    }

    override fun toString(): String {
        return "NBGroupNavigatorItem(type=$type, title=$title, titleEng=$titleEng)"
    }
}
