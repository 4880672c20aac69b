/*
 * Turns an agency list into the JSON text that report events carry, by passing it to
 * AgencyInfoUtils.toReportString.
 */
package com.f100.main.agency;

import com.f100.main.common.AgencyInfo;

import java.util.List;

/**
 * Agency list helpers; see {@link AgencyInfoUtils}.
 */
public final class AgencyHelper {
    private AgencyHelper() {
    }

    public static String toAgencyListJson(List<AgencyInfo> agencies) {
        return AgencyInfoUtils.toReportString(agencies);
    }
}
