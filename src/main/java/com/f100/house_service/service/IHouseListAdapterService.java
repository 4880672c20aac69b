package com.f100.house_service.service;

import android.content.Context;

/**
 * Creates the adapter that shows house cards in lists. Provider route:
 * {@code //bt.provider/house/house_list_adapter}.
 */
public interface IHouseListAdapterService {

    void init(Context context);

    com.bytedance.android.a.d createHouseListAdapter(String pageType);
}
