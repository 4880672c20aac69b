package com.f100.main.event;

import java.util.List;

/**
 * Bus event: the similar-house request for a house returned houses. delay is how long (ms)
 * the detail page waits before offering them.
 */
public class SimilarHouseReceivedEvent {
    public final long houseId;
    public final List<?> houseList;
    public final String title;
    public final String logPb;
    public final long delay;

    public SimilarHouseReceivedEvent(long houseId, List<?> houseList, String title, String logPb, long delay) {
        this.houseId = houseId;
        this.houseList = houseList;
        this.title = title;
        this.logPb = logPb;
        this.delay = delay;
    }
}
