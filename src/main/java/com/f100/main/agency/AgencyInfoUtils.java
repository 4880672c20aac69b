package com.f100.main.agency;

import com.f100.main.common.AgencyInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The agencies chosen on a lead form, as sent to the server and in report events. Null lists give
 * empty results; null items are skipped.
 */
public final class AgencyInfoUtils {
    private AgencyInfoUtils() {
    }

    /** [{"agency_id": ..., "is_checked": 0|1}, ...] */
    public static JsonArray toJsonArray(List<AgencyInfo> agencies) {
        JsonArray array = new JsonArray();
        if (agencies == null) {
            return array;
        }
        for (AgencyInfo agency : agencies) {
            if (agency == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("agency_id", agency.getAgencyId());
            item.addProperty("is_checked", agency.isChecked() ? 1 : 0);
            array.add(item);
        }
        return array;
    }

    public static JsonArray convertAgencies(List<AgencyInfo> agencies) {
        return toJsonArray(agencies);
    }

    /** The JSON text of {@link #toJsonArray}, as report events carry it. */
    public static String toReportString(List<AgencyInfo> agencies) {
        return toJsonArray(agencies).toString();
    }

    public static String getAgencyReportString(List<AgencyInfo> agencies) {
        return toReportString(agencies);
    }

    public static String getAgencyReportInfo(List<AgencyInfo> agencies) {
        return toReportString(agencies);
    }

    public static String getAgencyIds(List<AgencyInfo> agencies) {
        return toReportString(agencies);
    }

    public static String buildAgencyReportInfo(List<AgencyInfo> agencies) {
        return toReportString(agencies);
    }
}
