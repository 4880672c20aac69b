package com.f100.main.detail.model.neighbor;

/**
 * One statistic in a neighborhood's stats list. No field is read by the pages yet.
 */
public class StatsInfoItem {
}
