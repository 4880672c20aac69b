/*
 * Holds the values a recommended realtor card needs, filled by chained setters and read back by
 * plain getters that do no checks of their own. Any field not set keeps its Java default: the
 * contact and every listener are null and the index is 0. Code reading these values must therefore
 * handle missing listeners.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.common.Contact;
import com.f100.main.detail.v3.arch.HouseDetailData;

/**
 * One recommended realtor card: the contact, its rank in the list and the listeners for the
 * profile, certificate, IM and phone actions. Setters return this for chaining.
 */
public class RecommendRealtorData extends HouseDetailData {
    private Contact contact;
    /**
     * Rank of the card in the recommendation list. An index that was never set reads as 0, the
     * same as the first card.
     */
    private int index;
    /**
     * Each listener is kept exactly as given. Passing null, or never calling the setter, makes the
     * matching getter return null.
     */
    private View.OnClickListener realtorClickListener;
    private View.OnClickListener certificateClickListener;
    private View.OnClickListener imClickListener;
    private View.OnClickListener phoneClickListener;

    public Contact getContact() {
        return contact;
    }

    public int getIndex() {
        return index;
    }

    public View.OnClickListener getRealtorClickListener() {
        return realtorClickListener;
    }

    public View.OnClickListener getCertificateClickListener() {
        return certificateClickListener;
    }

    public View.OnClickListener getImClickListener() {
        return imClickListener;
    }

    public View.OnClickListener getPhoneClickListener() {
        return phoneClickListener;
    }

    public RecommendRealtorData setContact(Contact contact) {
        this.contact = contact;
        return this;
    }

    public RecommendRealtorData setIndex(int index) {
        this.index = index;
        return this;
    }

    public RecommendRealtorData setRealtorClickListener(View.OnClickListener realtorClickListener) {
        this.realtorClickListener = realtorClickListener;
        return this;
    }

    public RecommendRealtorData setCertificateClickListener(View.OnClickListener certificateClickListener) {
        this.certificateClickListener = certificateClickListener;
        return this;
    }

    public RecommendRealtorData setImClickListener(View.OnClickListener imClickListener) {
        this.imClickListener = imClickListener;
        return this;
    }

    public RecommendRealtorData setPhoneClickListener(View.OnClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
        return this;
    }
}
