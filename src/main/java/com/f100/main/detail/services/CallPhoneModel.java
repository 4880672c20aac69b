/*
 * Immutable value object for one call request: house, realtor and tracking data. Every field is
 * public final, set once by the constructor with no checks or defaults, so any reference may be
 * null.
 */
package com.f100.main.detail.services;

import com.f100.associate.AssociateInfo;

/**
 * A call to a realtor asked for by another module (see AssociateServiceImpl.convertCallPhoneModel).
 */
public class CallPhoneModel {
    public final String groupId;
    public final String phone;
    public final String realtorId;
    public final AssociateInfo associateInfo;
    public final String extra;
    public final String bizTrace;
    public final int houseType;

    public CallPhoneModel(String groupId, String phone, String realtorId, AssociateInfo associateInfo,
                          String extra, String bizTrace, int houseType) {
        this.groupId = groupId;
        this.phone = phone;
        this.realtorId = realtorId;
        this.associateInfo = associateInfo;
        this.extra = extra;
        this.bizTrace = bizTrace;
        this.houseType = houseType;
    }
}
