package com.f100.fugc.link.task;

/**
 * What following a community needs: its group id.
 */
public class CommunityFollowParams {
    public long groupId;
}
