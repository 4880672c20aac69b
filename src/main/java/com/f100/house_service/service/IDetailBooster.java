package com.f100.house_service.service;

import android.content.Context;

/**
 * Warms up detail pages before they open. Provider route:
 * {@code //bt.provider/housedetail/detail_booster}. type: 1 new house, 2 second-hand, 3 rent,
 * 4 neighborhood.
 */
public interface IDetailBooster {

    void init(Context context);

    void boostLaunch(Context context, int type, long id);

    void prefetchApi(int from, long id, String houseBizTrack);

    void registerPrefetchPage(Context context);
}
