package com.f100.main.event;

/**
 * Bus event: a house or neighborhood was followed or unfollowed. Followed when status equals
 * followedStatus (the same value as subscribedStatus); wasSubscribed tells the state before.
 */
public class SubStatusEvent {
    public static final int STATUS_UNFOLLOWED = 0;
    public static final int STATUS_FOLLOWED = 1;

    public final long houseId;
    public final long neighborhoodId;
    public final int status;
    public final int followedStatus = STATUS_FOLLOWED;
    public final int subscribedStatus = STATUS_FOLLOWED;
    public final boolean wasSubscribed;

    public SubStatusEvent(long houseId, int status) {
        this(houseId, houseId, status, false);
    }

    public SubStatusEvent(long houseId, long neighborhoodId, int status, boolean wasSubscribed) {
        this.houseId = houseId;
        this.neighborhoodId = neighborhoodId;
        this.status = status;
        this.wasSubscribed = wasSubscribed;
    }
}
