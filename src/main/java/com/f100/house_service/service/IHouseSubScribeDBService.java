package com.f100.house_service.service;

/**
 * Local store of the houses the user subscribed to. Provider route:
 * {@code //bt.provider/house/db/subscribe}. Calls may touch the database, so run them off the main
 * thread where possible.
 */
public interface IHouseSubScribeDBService {

    void insertHouseId(String houseId);

    /** Whether the house is in the store. */
    boolean queryHouseId(String houseId);

    /** Whether a notice of the given type (1 price change, 2 opening) is subscribed for the house. */
    boolean hasSubscribeNotice(int noticeType, long houseId);
}
