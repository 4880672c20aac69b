package com.f100.main.search.config.model;

/**
 * Body of the lead verification request: the lead id and the channel it came from.
 */
public class VerifyReportData {
    public String associate_id;
    public String channel_biz_id;
}
