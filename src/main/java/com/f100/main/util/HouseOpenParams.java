/*
 * Holds the arguments for one opening of a house detail page and can only be filled through
 * Builder, because the constructor is private. The fields are package-private so HouseRouter in
 * the same package reads them directly; only houseId and houseType have getters. Unset fields keep
 * Java defaults, 0 or null, except houseType, which starts as TYPE_OLD.
 */
package com.f100.main.util;

/**
 * What {@link HouseRouter#open(android.content.Context, HouseOpenParams, android.os.Bundle)} needs
 * to open a house detail page. houseType: 1 new house, 2 second-hand (default), 3 rent,
 * 4 neighborhood.
 */
public class HouseOpenParams {
    long houseId;
    int houseType = HouseRouter.TYPE_OLD;
    String sourcePage;
    int index;
    String enterFrom;
    String elementFrom;
    String cardType;
    String logPb;
    String bizTrace;
    String searchId;
    /**
     * HouseRouter always sends openType, as 0 when it was never set, but sends bizTrace and
     * searchId only when they are non-empty.
     */
    int openType;

    private HouseOpenParams() {
    }

    public long getHouseId() {
        return houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public static class Builder {
        /**
         * Each Builder owns a single instance, and build returns that same object. A setter called
         * after build therefore changes params already handed out, and calling build twice gives
         * the same instance.
         */
        private final HouseOpenParams params = new HouseOpenParams();

        public Builder houseId(long houseId) {
            params.houseId = houseId;
            return this;
        }

        public Builder houseType(int houseType) {
            params.houseType = houseType;
            return this;
        }

        public Builder sourcePage(String sourcePage) {
            params.sourcePage = sourcePage;
            return this;
        }

        public Builder index(int index) {
            params.index = index;
            return this;
        }

        public Builder enterFrom(String enterFrom) {
            params.enterFrom = enterFrom;
            return this;
        }

        public Builder elementFrom(String elementFrom) {
            params.elementFrom = elementFrom;
            return this;
        }

        public Builder cardType(String cardType) {
            params.cardType = cardType;
            return this;
        }

        public Builder logPb(String logPb) {
            params.logPb = logPb;
            return this;
        }

        public Builder bizTrace(String bizTrace) {
            params.bizTrace = bizTrace;
            return this;
        }

        public Builder searchId(String searchId) {
            params.searchId = searchId;
            return this;
        }

        public Builder openType(int openType) {
            params.openType = openType;
            return this;
        }

        public HouseOpenParams build() {
            return params;
        }
    }
}
