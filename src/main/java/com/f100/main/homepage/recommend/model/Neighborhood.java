package com.f100.main.homepage.recommend.model;

import com.f100.main.detail.model.old.NeighborhoodItemInfo;

/**
 * A neighborhood card in a neighborhood list: the neighborhood item with its display fields and
 * log_pb, read by list code as a HouseItem.
 */
public class Neighborhood extends NeighborhoodItemInfo {
}
