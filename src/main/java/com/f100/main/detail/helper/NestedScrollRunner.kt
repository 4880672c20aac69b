/*
 * Holds tasks while an F100NestedScrollView scrolls, then posts them to the main thread in the
 * order received once its scroll state returns to 0. attach must be called first: with no attached
 * view, or after the view is collected, postTask drops tasks.
 */
package com.f100.main.detail.helper

import android.os.Handler
import android.os.Looper
import com.f100.main.detail.headerview.callback.PostTaskRunner
import com.ss.android.uilib.F100NestedScrollView
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class NestedScrollRunner : F100NestedScrollView.OnScrollListener, PostTaskRunner {

    private val pendingRunnables: Queue<Runnable?> = LinkedList()

    private val handler: Handler = Handler(Looper.getMainLooper())
    // 0 means the scroll view is idle
    private var scrollState: Int = 0
    private var scrollViewRef: WeakReference<F100NestedScrollView>? = null

    fun attach(scrollView: F100NestedScrollView) {
        scrollViewRef = WeakReference(scrollView)
        scrollView.addOnScrollListener(this)
    }

    /**
     * When idle, the task is queued and then the whole queue is posted, so earlier leftovers still
     * run first. Tasks run later on the main looper, never inside this call.
     */
    override fun postTask(runnable: Runnable?) {
        if (scrollViewRef?.get() == null) {
            return
        }
        // While scrolling, tasks wait until the view is idle again
        if (scrollState != 0) {
            pendingRunnables.add(runnable)
            return
        }
        pendingRunnables.add(runnable)
        drainQueue()
    }

    /**
     * Each runnable is removed before it is posted, so no runnable is posted twice.
     */
    private fun drainQueue() {
        val iterator = pendingRunnables.iterator()
        while (iterator.hasNext()) {
            val runnable = iterator.next()
            iterator.remove()
            handler.post(runnable)
        }
    }

    /**
     * Posts the queued tasks even while the view is scrolling.
     */
    fun flush() {
        drainQueue()
    }

    override fun onScrollChanged(view: F100NestedScrollView?, scrollState: Int) {
        this.scrollState = scrollState
        if (this.scrollState == 0) {
            drainQueue()
        }
    }

    override fun onOverScrolled(view: F100NestedScrollView?, changed: Boolean, left: Int, top: Int, oldLeft: Int, oldTop: Int) {
    }

}
