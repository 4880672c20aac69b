/*
 * Per-item state for the detail list: an active flag driven by visibility, an optional condition,
 * and a triggered flag that trigger sets at most once.
 */
package com.f100.main.detail.v3.arch

open class HouseDetailData {

    private var triggered = false

    private var condition: (() -> Boolean)? = null

    private var active: Boolean = false

    /**
     * 当前的Data是否有被激活
     */
    fun isActive(): Boolean {
        return active
    }

    /**
     * 设置当前的Data在什么情况下被激活
     */
    fun setCondition(condition: (() -> Boolean)?) {
        this.condition = condition
    }

    /**
     * 设置当前的Data是否被激活
     */
    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * 列表中可见性变化时调用：可见时按激活条件触发一次（曝光上报）
     */
    fun setVisible(visible: Boolean) {
        setActive(visible)
        if (visible) trigger(true)
    }

    /**
     * 相同的Data再次绑定时是否可以跳过
     */
    open fun canSkipRebind(): Boolean = false

    /**
     * 满足激活条件时标记为已触发，
     * 如果没有设置激活条件，或者已经触发过，直接忽略
     * @param force 为 false 时不检查激活条件
     */
    fun trigger(force: Boolean) {
        if (!triggered && condition != null) {
            // If the condition returns false, setVisible(true) leaves triggered unset, so a later
            // visible pass checks the condition again.
            if (!force || condition!!.invoke()) {
                triggered = true
            }
        }
    }
}
