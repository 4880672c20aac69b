package com.f100.house_service.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscription status of houses changed in this session (for example 3: subscribed from a
 * notice), keyed by house type and id. Kept in memory only.
 */
public class SubscribeStatusManager {
    private static final SubscribeStatusManager INSTANCE = new SubscribeStatusManager();

    private final Map<String, Integer> statuses = new HashMap<>();

    public static SubscribeStatusManager getInstance() {
        return INSTANCE;
    }

    public String buildKey(int houseType, long houseId) {
        return houseType + "_" + houseId;
    }

    public synchronized void setStatus(String key, int status) {
        statuses.put(key, status);
    }

    /** The status stored under key, or -1. */
    public synchronized int getStatus(String key) {
        Integer status = statuses.get(key);
        return status == null ? -1 : status;
    }
}
