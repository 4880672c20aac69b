/*
 * Receives a report for an item, with log payload, index and text.
 */
package com.f100.main.detail.headerview.callback;

public interface ItemReportListener {

    public void onItemReport(String iLogPb, int index, String reportContent);
}
