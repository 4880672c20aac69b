package com.f100.main.detail.headerview.secondhandhouse;

import com.f100.main.common.Contact;
import com.ss.android.util.PositionUtils;

/**
 * Defers contact.getRealtorId() until PositionUtils calls get. The contact is read at that point.
 */
final class RealtorIdProvider implements PositionUtils.StringGetter {
    private final Contact contact;

    private RealtorIdProvider(Contact contact) {
        this.contact = contact;
    }

    static PositionUtils.StringGetter create(Contact contact) {
        return new RealtorIdProvider(contact);
    }

    @Override
    public String get() {
        return contact.getRealtorId();
    }
}
