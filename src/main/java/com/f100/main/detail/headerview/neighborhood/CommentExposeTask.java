/*
 * Wraps a CommentContainerLayout in a Runnable whose run calls the layout's reportMonitor, so that
 * call can be posted to a handler and run after a delay.
 */
package com.f100.main.detail.headerview.neighborhood;

import com.f100.main.detail.headerview.neighborhood.view.CommentContainerLayout;

final class CommentExposeTask implements Runnable {
    private final CommentContainerLayout layout;

    static Runnable of(CommentContainerLayout layout) {
        return new CommentExposeTask(layout);
    }

    private CommentExposeTask(CommentContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.reportMonitor();
    }
}
