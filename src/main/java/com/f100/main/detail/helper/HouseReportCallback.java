/*
 * Single-method callback through which a HouseReportBundle is handed over.
 */
package com.f100.main.detail.helper;

import com.f100.house_service.HouseReportBundle;

public interface HouseReportCallback {
    void onReportBundle(HouseReportBundle data);
}
