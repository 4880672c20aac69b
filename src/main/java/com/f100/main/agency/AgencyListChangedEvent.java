package com.f100.main.agency;

import com.f100.main.common.AgencyInfo;

import java.util.ArrayList;

/**
 * The answer of the agency list page ({@code //agencyList}, opened with extra_agency_list): the
 * agencies as the user left them, posted on the MessageBus to the form that opened it.
 */
public class AgencyListChangedEvent {
    public final ArrayList<AgencyInfo> agencies;

    public AgencyListChangedEvent(ArrayList<AgencyInfo> agencies) {
        this.agencies = agencies;
    }
}
