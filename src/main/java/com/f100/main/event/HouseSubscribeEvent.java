package com.f100.main.event;

/**
 * Bus event: a house's subscription changed. Subscribed when status equals subscribedStatus;
 * oldStatus tells whether it was subscribed before.
 */
public class HouseSubscribeEvent {
    public static final int STATUS_UNSUBSCRIBED = 0;
    public static final int STATUS_SUBSCRIBED = 1;

    public final long houseId;
    public final int status;
    public final int subscribedStatus = STATUS_SUBSCRIBED;
    public final boolean oldStatus;

    public HouseSubscribeEvent(long houseId, int status, boolean oldStatus) {
        this.houseId = houseId;
        this.status = status;
        this.oldStatus = oldStatus;
    }
}
