/*
 * Holds tasks while a RecyclerView is dragging or settling, then posts them to the main thread in
 * arrival order once it returns to SCROLL_STATE_IDLE. Tasks are dropped unless attach has been
 * called and the view is still reachable through the weak reference.
 */
package com.f100.main.detail.helper

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.f100.main.detail.headerview.callback.PostTaskRunner
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

class RecyclerScrollRunner : RecyclerView.OnScrollListener(), PostTaskRunner {

    private val pendingRunnables: Queue<Runnable?> = LinkedList()

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var recyclerRef: WeakReference<RecyclerView>? = null

    fun attach(recyclerView: RecyclerView) {
        recyclerRef = WeakReference(recyclerView)
        recyclerView.addOnScrollListener(this)
    }

    /**
     * Tasks that arrive while idle join the queue before it drains, so older queued tasks still go
     * first. Every task runs later through the Handler, never inside postTask.
     */
    override fun postTask(runnable: Runnable?) {
        if (recyclerRef?.get() == null) {
            return
        }
        // While scrolling, tasks wait until the list is idle again
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            pendingRunnables.add(runnable)
            return
        }
        pendingRunnables.add(runnable)
        drainQueue()
    }

    /**
     * Each runnable leaves the queue before it is posted, so each task is posted only once.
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
     * Posts everything queued, whatever the current scroll state.
     */
    fun flush() {
        drainQueue()
    }

    /**
     * Every new state is stored, and only a return to idle releases the queue.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            drainQueue()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
