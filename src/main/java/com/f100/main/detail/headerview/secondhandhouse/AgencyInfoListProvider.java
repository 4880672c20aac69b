/*
 * Adapts a HouseDetailInfo to PositionUtils.ListGetter. The chosen-agency list is read only when
 * getList runs, so callers such as LoanConsultView hand that read to PositionUtils.safeGetList
 * instead of making it themselves.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import com.f100.main.detail.model.old.HouseDetailInfo;
import com.ss.android.util.PositionUtils;

import java.util.List;

final class AgencyInfoListProvider implements PositionUtils.ListGetter {
    private final HouseDetailInfo houseDetailInfo;

    private AgencyInfoListProvider(HouseDetailInfo houseDetailInfo) {
        this.houseDetailInfo = houseDetailInfo;
    }

    static PositionUtils.ListGetter create(HouseDetailInfo houseDetailInfo) {
        return new AgencyInfoListProvider(houseDetailInfo);
    }

    @Override
    public List getList() {
        return houseDetailInfo.getChooseAgencyInfoList();
    }
}
