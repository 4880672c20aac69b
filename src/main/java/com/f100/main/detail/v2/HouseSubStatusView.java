/*
 * Receives one boolean, house_saled, as the house's sub-status.
 */
package com.f100.main.detail.v2;

public interface HouseSubStatusView {
    void setHouseSubStatus(boolean house_saled);
}
