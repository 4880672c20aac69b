/*
 * Binds a house list into NeighborhoodOnsaleListView one item per idle pass of the message queue,
 * holding both the view and the list only weakly.
 */
package com.f100.main.detail.headerview.neighborhood

import android.os.MessageQueue
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse
import java.lang.ref.WeakReference

class HouseIdleHandler(subView:NeighborhoodOnsaleListView, houses:HomepageSecondHandHouse) : MessageQueue.IdleHandler {
    private val subViewRef = WeakReference<NeighborhoodOnsaleListView>(subView)
    private val housesRef = WeakReference<HomepageSecondHandHouse>(houses)
    private var index : Int = 0
    /**
     * Returning true keeps this handler registered for the next idle pass; returning false, once
     * the list or view is gone or every item is bound, removes it.
     */
    override fun queueIdle(): Boolean {
        housesRef.get()?.apply {
            if (index < getItems().size) {
                val subView = subViewRef.get() ?: return false
                subView.bindItemView(this, index++)
                return true
            }
        }
        return false
    }

}
