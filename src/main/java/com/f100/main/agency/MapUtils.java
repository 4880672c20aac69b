package com.f100.main.agency;

import com.f100.main.common.AgencyInfo;

import java.util.List;

/**
 * Agency list helpers for report events; see {@link AgencyInfoUtils}.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static String getAgencyType(List<AgencyInfo> agencies) {
        return AgencyInfoUtils.toReportString(agencies);
    }
}
