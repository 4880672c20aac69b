package com.f100.main.detail.headerview.looplayoutmanager

/**
 * 循环布局LayoutManager滚动位置变化的回调
 */
interface OnPositionChangedListener {
    /**
     * 当前滚动位置变化的回调方法。
     *
     * @param position 位置
     */
    fun onPositionChanged(position: Int)
}
