/*
 * Carries the inputs of a call as an object that outside code can only read: the outer class has
 * only getters, and only its nested Builder writes the fields. Each Builder holds one instance
 * from the start, and build() hands out that same instance.
 */
package com.f100.house_service;

/**
 * What a phone call to a realtor needs: who to call, for which house, and the report fields sent
 * with the virtual-number request. Built with {@link Builder}, whose setters exist both as
 * {@code setX(...)} and {@code x(...)}.
 */
public class PhoneCallParams {
    private String phone;
    private String realtorId;
    private String houseId;
    /**
     * This is the only primitive field: left unset it reads 0, while every unset string reads
     * null.
     */
    private int houseType;
    private String searchId;
    private String imprId;
    private String enterFrom;
    private String page;
    private String endpoint;
    private String bizTrace;
    private String associateInfo;
    /**
     * extra and associateInfo are passed through as given; this class never parses them.
     */
    private String extra;

    /**
     * Private, so instances come only from Builder.
     */
    private PhoneCallParams() {
    }

    public String getPhone() {
        return phone;
    }

    public String getRealtorId() {
        return realtorId;
    }

    public String getHouseId() {
        return houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getImprId() {
        return imprId;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getPage() {
        return page;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBizTrace() {
        return bizTrace;
    }

    public String getAssociateInfo() {
        return associateInfo;
    }

    public String getExtra() {
        return extra;
    }

    public static class Builder {
        /**
         * Created with the Builder and changed in place. build() returns this same object, not a
         * copy, so a setter called after build() changes the params already handed out, and two
         * build() calls return one object.
         */
        private final PhoneCallParams params = new PhoneCallParams();

        public Builder setPhone(String phone) {
            params.phone = phone;
            return this;
        }

        public Builder phone(String phone) {
            // Short-name alias that delegates to setPhone, so both forms share one assignment;
            // every pair below follows the same pattern.
            return setPhone(phone);
        }

        public Builder setRealtorId(String realtorId) {
            params.realtorId = realtorId;
            return this;
        }

        public Builder realtorId(String realtorId) {
            return setRealtorId(realtorId);
        }

        public Builder setHouseId(String houseId) {
            params.houseId = houseId;
            return this;
        }

        public Builder houseId(String houseId) {
            return setHouseId(houseId);
        }

        /**
         * Takes an int, unlike the string houseType of HouseReportBundle, so a caller copying from
         * one must convert.
         */
        public Builder setHouseType(int houseType) {
            params.houseType = houseType;
            return this;
        }

        public Builder houseType(int houseType) {
            return setHouseType(houseType);
        }

        public Builder setSearchId(String searchId) {
            params.searchId = searchId;
            return this;
        }

        public Builder searchId(String searchId) {
            return setSearchId(searchId);
        }

        public Builder setImprId(String imprId) {
            params.imprId = imprId;
            return this;
        }

        public Builder imprId(String imprId) {
            return setImprId(imprId);
        }

        public Builder setEnterFrom(String enterFrom) {
            params.enterFrom = enterFrom;
            return this;
        }

        public Builder enterFrom(String enterFrom) {
            return setEnterFrom(enterFrom);
        }

        public Builder setPage(String page) {
            params.page = page;
            return this;
        }

        public Builder page(String page) {
            return setPage(page);
        }

        public Builder setEndpoint(String endpoint) {
            params.endpoint = endpoint;
            return this;
        }

        public Builder endpoint(String endpoint) {
            return setEndpoint(endpoint);
        }

        public Builder setBizTrace(String bizTrace) {
            params.bizTrace = bizTrace;
            return this;
        }

        public Builder bizTrace(String bizTrace) {
            return setBizTrace(bizTrace);
        }

        public Builder setAssociateInfo(String associateInfo) {
            params.associateInfo = associateInfo;
            return this;
        }

        public Builder associateInfo(String associateInfo) {
            return setAssociateInfo(associateInfo);
        }

        public Builder setExtra(String extra) {
            params.extra = extra;
            return this;
        }

        public Builder extra(String extra) {
            return setExtra(extra);
        }

        /**
         * Checks nothing: phone, realtorId and houseId may still be null when it returns.
         */
        public PhoneCallParams build() {
            return params;
        }
    }
}
