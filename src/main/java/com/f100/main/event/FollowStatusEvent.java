package com.f100.main.event;

/**
 * Bus event: the follow status of an item changed. Followed when status equals followedStatus.
 */
public class FollowStatusEvent {
    public static final int STATUS_UNFOLLOWED = 0;
    public static final int STATUS_FOLLOWED = 1;

    public final long followId;
    public final int status;
    public final int followedStatus = STATUS_FOLLOWED;

    public FollowStatusEvent(long followId, int status) {
        this.followId = followId;
        this.status = status;
    }
}
