/*
 * Adapts a HouseDetailInfo to PositionUtils.ListProvider so PositionUtils.resolveAgencies can read
 * its chosen agency list. The list is fetched on each getList call, not captured by create.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import com.f100.main.detail.model.old.HouseDetailInfo;
import com.ss.android.util.PositionUtils;

import java.util.List;

final class AgencyListProvider implements PositionUtils.ListProvider {

    private final HouseDetailInfo houseDetailInfo;

    private AgencyListProvider(HouseDetailInfo houseDetailInfo) {
        this.houseDetailInfo = houseDetailInfo;
    }

    static PositionUtils.ListProvider create(HouseDetailInfo houseDetailInfo) {
        return new AgencyListProvider(houseDetailInfo);
    }

    @Override
    public List getList() {
        return houseDetailInfo.getChooseAgencyInfoList();
    }
}
