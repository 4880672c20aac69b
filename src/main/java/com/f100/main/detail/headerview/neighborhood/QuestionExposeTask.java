/*
 * Wraps a QuestionContainerLayout in a Runnable whose run calls the layout's reportMonitor, so
 * that call can be posted to a handler and run after a delay.
 */
package com.f100.main.detail.headerview.neighborhood;

import com.f100.main.detail.headerview.neighborhood.view.QuestionContainerLayout;

final class QuestionExposeTask implements Runnable {
    private final QuestionContainerLayout layout;

    static Runnable of(QuestionContainerLayout layout) {
        return new QuestionExposeTask(layout);
    }

    private QuestionExposeTask(QuestionContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.reportMonitor();
    }
}
