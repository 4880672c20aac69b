package com.f100.main.detail.headerview.secondhandhouse;

import com.f100.main.common.Contact;
import com.ss.android.util.PositionUtils;

/**
 * Defers contact.getRealtorLogPb() until PositionUtils calls get. The contact is read at that
 * point.
 */
final class RealtorLogPbProvider implements PositionUtils.StringGetter {
    private final Contact contact;

    private RealtorLogPbProvider(Contact contact) {
        this.contact = contact;
    }

    static PositionUtils.StringGetter create(Contact contact) {
        return new RealtorLogPbProvider(contact);
    }

    @Override
    public String get() {
        return contact.getRealtorLogPb();
    }
}
