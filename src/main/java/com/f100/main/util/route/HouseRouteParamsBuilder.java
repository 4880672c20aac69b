/*
 * Collects a house's route fields by passing each setter on to one HouseRouteParams.Builder and
 * returns that builder's result from build. Every setter returns this, so calls can be chained.
 */
package com.f100.main.util.route;

import com.f100.main.util.HouseRouteParams;

/**
 * Builds {@link HouseRouteParams} from a group id and report fields.
 */
public class HouseRouteParamsBuilder {
    private final HouseRouteParams.Builder builder = new HouseRouteParams.Builder();

    /**
     * The group id goes to the inner builder as its id.
     */
    public HouseRouteParamsBuilder setGroupId(long groupId) {
        builder.setId(groupId);
        return this;
    }

    /**
     * The rank goes to the inner builder as its index.
     */
    public HouseRouteParamsBuilder setRank(int rank) {
        builder.setIndex(rank);
        return this;
    }

    public HouseRouteParamsBuilder setEnterFrom(String enterFrom) {
        builder.setEnterFrom(enterFrom);
        return this;
    }

    public HouseRouteParamsBuilder setElementFrom(String elementFrom) {
        builder.setElementFrom(elementFrom);
        return this;
    }

    public HouseRouteParamsBuilder setPageType(String pageType) {
        builder.setPageType(pageType);
        return this;
    }

    public HouseRouteParamsBuilder setLogPb(String logPb) {
        builder.setLogPb(logPb);
        return this;
    }

    public HouseRouteParamsBuilder setHouseType(int houseType) {
        builder.setHouseType(houseType);
        return this;
    }

    public HouseRouteParams build() {
        return builder.build();
    }
}
