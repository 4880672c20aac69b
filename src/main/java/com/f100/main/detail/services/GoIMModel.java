/*
 * Immutable value object for one chat request: the house, the chat page to open, and realtor and
 * tracking data. Every field is public final, set once by the constructor with no checks, so any
 * of them may be null.
 */
package com.f100.main.detail.services;

import com.f100.associate.AssociateInfo;

/**
 * A chat with a realtor asked for by another module (see AssociateServiceImpl.convertGoIMModel).
 */
public class GoIMModel {
    public final String groupId;
    public final String chatOpenUrl;
    public final String bizTrace;
    public final String realtorId;
    public final String extra;
    public final AssociateInfo associateInfo;
    public final int houseType;

    public GoIMModel(String groupId, String chatOpenUrl, String bizTrace, String realtorId, String extra,
                     AssociateInfo associateInfo, int houseType) {
        this.groupId = groupId;
        this.chatOpenUrl = chatOpenUrl;
        this.bizTrace = bizTrace;
        this.realtorId = realtorId;
        this.extra = extra;
        this.associateInfo = associateInfo;
        this.houseType = houseType;
    }
}
