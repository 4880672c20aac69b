/*
 * Bundles a Contact with a style int and four click listeners, for the phone, instant message,
 * reserve and share actions of a contact row. Every setter returns this so calls can be chained.
 * Nothing is validated, and any listener left unset stays null, so code that reads one has to
 * check for null before calling it.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.common.Contact;
import com.f100.main.detail.v3.arch.HouseDetailData;

public class ContactData extends HouseDetailData {

    private Contact contact;
    /**
     * The style is a plain int with no range check; its meaning is decided by the code that reads
     * it.
     */
    private int style;
    private View.OnClickListener phoneClickListener;
    private View.OnClickListener imClickListener;
    private View.OnClickListener reserveClickListener;
    private View.OnClickListener shareClickListener;

    /**
     * The Contact is returned as the same reference passed to setContact, so changes to it are
     * shared with the caller.
     */
    public Contact getContact() {
        return contact;
    }

    public int getStyle() {
        return style;
    }

    public View.OnClickListener getPhoneClickListener() {
        return phoneClickListener;
    }

    public View.OnClickListener getImClickListener() {
        return imClickListener;
    }

    public View.OnClickListener getReserveClickListener() {
        return reserveClickListener;
    }

    public View.OnClickListener getShareClickListener() {
        return shareClickListener;
    }

    public ContactData setStyle(int style) {
        this.style = style;
        return this;
    }

    public ContactData setPhoneClickListener(View.OnClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
        return this;
    }

    public ContactData setImClickListener(View.OnClickListener imClickListener) {
        this.imClickListener = imClickListener;
        return this;
    }

    public ContactData setReserveClickListener(View.OnClickListener reserveClickListener) {
        this.reserveClickListener = reserveClickListener;
        return this;
    }

    public ContactData setShareClickListener(View.OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        return this;
    }

    public ContactData setContact(Contact contact) {
        this.contact = contact;
        return this;
    }
}
