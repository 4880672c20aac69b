package com.f100.fugc.link.task;

/**
 * What joining a group chat needs: the community's group id.
 */
public class SocialGroupLinkParams {
    public String groupId;
}
