package com.f100.fugc.aggrlist.view;

/**
 * Drives the action bar of a video cell while started: its actions take taps only then.
 */
public class UgcBottomActionHelper {
    private final UgcBottomActionView view;

    public UgcBottomActionHelper(UgcBottomActionView view) {
        this.view = view;
    }

    public void start() {
        view.setEnabled(true);
    }

    public void stop() {
        view.setEnabled(false);
    }
}
