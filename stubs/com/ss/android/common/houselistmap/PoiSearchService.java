// Stand-in for the outside map SDK's nearby-place search. No map service runs here, so every search
// answers at once with an empty result list.
package com.ss.android.common.houselistmap;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearchService {

    public interface POISearchCallback {
        void onSuccess(List<FPoiItem> items);

        void onFailed();
    }

    public static class POIQuery {
        private String keyword;
        private int pageSize;
        private int pageNumber;
        private boolean cityLimit;
        private double latitude;
        private double longitude;
        private int bound;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setBound(int bound) {
            this.bound = bound;
        }
    }

    public static class FPoiItem {
        private String title;
        private String snippet;
        private double latitude;
        private double longitude;
        private int distance;

        public String getTitle() {
            return title;
        }

        public String getSnippet() {
            return snippet;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getDistance() {
            return distance;
        }
    }

    private PoiSearchService() {
    }

    public static void searchPoi(POIQuery query, POISearchCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<>());
        }
    }
}
