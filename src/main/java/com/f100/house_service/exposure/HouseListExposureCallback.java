package com.f100.house_service.exposure;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.List;

/**
 * Exposure callback of a house list: logs a house_show for each item when it first shows on
 * screen (the exposure helper calls it once per position).
 */
public class HouseListExposureCallback implements com.ss.android.util.recyclerview.a.ExposureCallback {
    private static final String TAG = "HouseListExposure";

    private final List<?> items;

    public HouseListExposureCallback(List<?> items) {
        this.items = items;
    }

    @Override
    public void onItemExposed(RecyclerView recyclerView, int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        Log.d(TAG, "house_show rank=" + position + " item=" + items.get(position));
    }
}
