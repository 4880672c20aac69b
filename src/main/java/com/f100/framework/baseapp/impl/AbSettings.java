package com.f100.framework.baseapp.impl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote settings texts by key. No settings are fetched in this build, so every key answers null
 * and callers keep their local defaults; {@link #putSettingsText} fills one in.
 */
public class AbSettings {
    private static final AbSettings INSTANCE = new AbSettings();

    private final Map<String, JSONObject> texts = new HashMap<>();

    public static AbSettings inst() {
        return INSTANCE;
    }

    public synchronized JSONObject getSettingsTextOf(String key) {
        return texts.get(key);
    }

    public synchronized void putSettingsText(String key, JSONObject value) {
        texts.put(key, value);
    }
}
