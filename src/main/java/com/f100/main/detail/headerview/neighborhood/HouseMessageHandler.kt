/*
 * Handler that binds one house item into NeighborhoodOnsaleListView for a message with what 1, a
 * HomepageSecondHandHouse as obj and the item index in arg1.
 */
package com.f100.main.detail.headerview.neighborhood

import android.os.Handler
import android.os.Message
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse
import java.lang.ref.WeakReference

class HouseMessageHandler(subView:NeighborhoodOnsaleListView) : Handler() {
    private val subViewRef = WeakReference<NeighborhoodOnsaleListView>(subView)
    override fun handleMessage(msg: Message?) {
        if (msg?.what == 1) {
            // Negative indexes and other payloads are ignored, and nothing happens once the weakly
            // held view has been collected.
            if (msg?.obj is HomepageSecondHandHouse && msg.arg1 >= 0) {
                subViewRef.get()?.bindItemView(msg.obj as HomepageSecondHandHouse, msg.arg1)
            }
        }
        super.handleMessage(msg)
    }

}
