/*
 * Starts detail requests ahead of time through PrefetchManager. Each method wraps one
 * DetailObservableApi call in an ObservableProvider, which captures the arguments and builds the
 * service and Observable only when create() is invoked. It then passes that provider to
 * PrefetchManager.prefetch along with an index array, a key naming the interface and method, and
 * the arguments in the order the API method takes them.
 */
package com.f100.main.detail.serverapi;

import com.ss.android.prefetcher.ObservableProvider;
import com.ss.android.prefetcher.core.PrefetchManager;
import com.ss.android.util.RetrofitUtil;

import io.reactivex.Observable;

public final class DetailPrefetchHelper {

    public static void prefetchRentHouseDetailInfo(long rentFCode, String extraInfo) {
        // The anonymous provider captures rentFCode and extraInfo, so every later create() call
        // rebuilds the request with these same values.
        ObservableProvider provider = new ObservableProvider() {
            public Observable create() {
                return ((DetailObservableApi) RetrofitUtil.createRxService(DetailObservableApi.class))
                        .fetchRentHouseDetailInfo(rentFCode, extraInfo);
            }
        };
        // The index array {0, 1} lists both positions of the two-element argument array. The next
        // two methods list 0 to 3 and 0 to 4 in the same way.
        PrefetchManager.prefetch(provider, null, new int[]{0, 1},
                "com.f100.main.detail.serverapi.DetailObservableApi_fetchRentHouseDetailInfo",
                new Object[]{rentFCode, extraInfo});
    }

    public static void prefetchNeighborhoodInfo(String neighborhoodId, String ridcode, String realtorId, String extraInfo) {
        ObservableProvider provider = new ObservableProvider() {
            public Observable create() {
                return ((DetailObservableApi) RetrofitUtil.createRxService(DetailObservableApi.class))
                        .fetchNeighborhoodInfo(neighborhoodId, ridcode, realtorId, extraInfo);
            }
        };
        PrefetchManager.prefetch(provider, null, new int[]{0, 1, 2, 3},
                "com.f100.main.detail.serverapi.DetailObservableApi_fetchNeighborhoodInfo",
                new Object[]{neighborhoodId, ridcode, realtorId, extraInfo});
    }


    public static void prefetchNewHouseDetailInfo(long courtId, String ridcode, String realtorId, String extraInfo, int isPush) {
        ObservableProvider provider = new ObservableProvider() {
            public Observable create() {
                return ((DetailObservableApi) RetrofitUtil.createRxService(DetailObservableApi.class))
                        .getNewHouseDetailInfo(courtId, ridcode, realtorId, extraInfo, isPush);
            }
        };
        PrefetchManager.prefetch(provider, null, new int[]{0, 1, 2, 3, 4},
                "com.f100.main.detail.serverapi.DetailObservableApi_getNewHouseDetailInfo",
                new Object[]{courtId, ridcode, realtorId, extraInfo, isPush});
    }


    public static void prefetchHouseDetailInfo(long houseId, String ridcode, int uiAbVersion, String realtorId, String bizTrace, String extraInfo, int prefetch, int isPush) {
        ObservableProvider provider = new ObservableProvider() {
            public Observable create() {
                return ((DetailObservableApi) RetrofitUtil.createRxService(DetailObservableApi.class))
                        .getHouseDetailInfo(houseId, ridcode, uiAbVersion, realtorId, bizTrace, extraInfo, prefetch, isPush);
            }
        };
        // Here the index array stops at 5 although eight arguments are passed, so prefetch and
        // isPush, at positions 6 and 7, are not listed.
        PrefetchManager.prefetch(provider, null, new int[]{0, 1, 2, 3, 4, 5},
                "com.f100.main.detail.serverapi.DetailObservableApi_getHouseDetailInfo",
                new Object[]{houseId, ridcode, uiAbVersion, realtorId, bizTrace, extraInfo, prefetch, isPush});
    }
}
