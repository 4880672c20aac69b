package com.f100.house_service.status;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Last known status of houses seen in this session (for example 2: dealt), keyed by house type and
 * id. Statuses are kept in memory only.
 */
public class HouseStatusManager {
    private static final HouseStatusManager INSTANCE = new HouseStatusManager();

    private final Map<String, Integer> statuses = new HashMap<>();

    public static HouseStatusManager getInstance() {
        return INSTANCE;
    }

    public String buildKey(int houseType, long houseId) {
        return houseType + "_" + houseId;
    }

    public synchronized void setStatus(int houseType, long houseId, int status) {
        statuses.put(buildKey(houseType, houseId), status);
    }

    /** The status stored under key, or -1. */
    public synchronized int getStatus(String key) {
        Integer status = statuses.get(key);
        return status == null ? -1 : status;
    }

    /** The stored status as text, or null when none is stored. */
    public synchronized String getHouseStatus(int houseType, long houseId) {
        Integer status = statuses.get(buildKey(houseType, houseId));
        return status == null ? null : String.valueOf(status);
    }

    /** Parses a status returned by {@link #getHouseStatus}; -1 when there is none. */
    public int getStatusCode(String status) {
        if (TextUtils.isEmpty(status)) {
            return -1;
        }
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
