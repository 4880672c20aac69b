package com.f100.main.event;

import java.util.List;

/**
 * Bus event: the detail page's wait is over and the similar houses should be shown.
 */
public class SimilarHouseRecallEvent {
    public final long houseId;
    public final List<?> houseList;
    public final String title;
    public final String logPb;

    public SimilarHouseRecallEvent(long houseId, List<?> houseList, String title, String logPb) {
        this.houseId = houseId;
        this.houseList = houseList;
        this.title = title;
        this.logPb = logPb;
    }
}
