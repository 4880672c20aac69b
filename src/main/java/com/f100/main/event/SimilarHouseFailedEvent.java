package com.f100.main.event;

import java.util.List;

/**
 * Bus event: the similar-house request for a house failed; the fields are those of
 * {@link SimilarHouseReceivedEvent}, usually empty.
 */
public class SimilarHouseFailedEvent {
    public final long houseId;
    public final List<?> houseList;
    public final String title;
    public final String logPb;
    public final long delay;

    public SimilarHouseFailedEvent(long houseId, List<?> houseList, String title, String logPb, long delay) {
        this.houseId = houseId;
        this.houseList = houseList;
        this.title = title;
        this.logPb = logPb;
        this.delay = delay;
    }
}
