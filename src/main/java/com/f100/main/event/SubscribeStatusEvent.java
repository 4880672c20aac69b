package com.f100.main.event;

/**
 * Bus event: a house's subscription changed. Subscribed when status equals subscribedStatus.
 */
public class SubscribeStatusEvent {
    public static final int STATUS_UNSUBSCRIBED = 0;
    public static final int STATUS_SUBSCRIBED = 1;

    public final long houseId;
    public final int status;
    public final int subscribedStatus = STATUS_SUBSCRIBED;

    public SubscribeStatusEvent(long houseId, int status) {
        this.houseId = houseId;
        this.status = status;
    }
}
