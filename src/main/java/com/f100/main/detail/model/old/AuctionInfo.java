package com.f100.main.detail.model.old;

/**
 * Judicial auction facts of a second-hand house. The page does not show them yet.
 */
public class AuctionInfo {
}
