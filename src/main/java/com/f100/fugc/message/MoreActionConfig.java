package com.f100.fugc.message;

/**
 * Which actions the "more" dialog of a community cell offers.
 */
public enum MoreActionConfig {
    DEFAULT(0);

    public final int value;

    MoreActionConfig(int value) {
        this.value = value;
    }
}
