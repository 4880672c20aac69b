/*
 * Holds the arguments for HouseRouter.open(Context, HouseRouteParams, Bundle) and is filled
 * through the nested Builder. HouseRouter reads the package-private fields directly. Unset ints
 * stay 0 and unset strings stay null, except houseType, which starts as TYPE_OLD.
 */
package com.f100.main.util;

/**
 * What {@link HouseRouter} needs to open a house detail page, built with {@link Builder} or
 * {@link com.f100.main.util.route.HouseRouteParamsBuilder}. houseType: 1 new house,
 * 2 second-hand (default), 3 rent, 4 neighborhood.
 */
public class HouseRouteParams {
    long id;
    int houseType = HouseRouter.TYPE_OLD;
    int searchType;
    int index;
    /**
     * HouseRouter uses pageType only as a fallback: it is sent as ENTER_FROM only when enterFrom
     * is null or empty.
     */
    String pageType;
    String enterFrom;
    String elementFrom;
    String cardType;
    String logPb;

    public long getId() {
        return id;
    }

    public int getHouseType() {
        return houseType;
    }

    public static class Builder {
        /**
         * build returns this same instance, so later setter calls on the Builder still change the
         * params that were already built.
         */
        private final HouseRouteParams params = new HouseRouteParams();

        public Builder setId(long id) {
            params.id = id;
            return this;
        }

        public Builder setHouseType(int houseType) {
            params.houseType = houseType;
            return this;
        }

        public Builder setSearchType(int searchType) {
            params.searchType = searchType;
            return this;
        }

        public Builder setIndex(int index) {
            params.index = index;
            return this;
        }

        /** The page the user comes from, sent as enter_from. */
        public Builder setPageType(String pageType) {
            params.pageType = pageType;
            return this;
        }

        public Builder setEnterFrom(String enterFrom) {
            params.enterFrom = enterFrom;
            return this;
        }

        public Builder setElementFrom(String elementFrom) {
            params.elementFrom = elementFrom;
            return this;
        }

        public Builder setCardType(String cardType) {
            params.cardType = cardType;
            return this;
        }

        public Builder setLogPb(String logPb) {
            params.logPb = logPb;
            return this;
        }

        public HouseRouteParams build() {
            return params;
        }
    }
}
