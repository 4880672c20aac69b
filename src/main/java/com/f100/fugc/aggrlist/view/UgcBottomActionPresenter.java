package com.f100.fugc.aggrlist.view;

/**
 * Drives an action bar while started: its actions take taps only then.
 */
public class UgcBottomActionPresenter {
    private final UgcBottomActionView view;

    public UgcBottomActionPresenter(UgcBottomActionView view) {
        this.view = view;
    }

    public void start() {
        view.setEnabled(true);
    }

    public void stop() {
        view.setEnabled(false);
    }
}
