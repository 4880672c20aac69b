package com.f100.main.search.config.model;

public class VerifyReportData {
}
