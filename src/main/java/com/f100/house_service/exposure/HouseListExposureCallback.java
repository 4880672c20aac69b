package com.f100.house_service.exposure;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Exposure callback for a house list: records each item the first time it becomes visible.
 */
public class HouseListExposureCallback {
    private static final String TAG = "HouseListExposure";

    private final List<?> items;
    private final Set<Integer> shown = new HashSet<>();

    public HouseListExposureCallback(List<?> items) {
        this.items = items;
    }

    /** Called with the adapter position of an item that became visible; true the first time. */
    public boolean onItemVisible(int position) {
        if (items == null || position < 0 || position >= items.size() || !shown.add(position)) {
            return false;
        }
        Log.d(TAG, "house_show rank=" + position + " item=" + items.get(position));
        return true;
    }
}
