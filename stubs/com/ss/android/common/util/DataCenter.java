// Stand-in for the outside framework's per-page value store: a page (its Activity, or the context
// itself when it wraps no Activity) holds string values that its views read back by key.
package com.ss.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class DataCenter {
    private static final Map<Context, DataCenter> CENTERS = new WeakHashMap<>();

    private final Map<String, String> values = new HashMap<>();

    private DataCenter() {
    }

    /** The store of the page the context belongs to; a null context gets a fresh empty store. */
    public static DataCenter of(Context context) {
        Context owner = findOwner(context);
        if (owner == null) {
            return new DataCenter();
        }
        synchronized (CENTERS) {
            DataCenter center = CENTERS.get(owner);
            if (center == null) {
                center = new DataCenter();
                CENTERS.put(owner, center);
            }
            return center;
        }
    }

    private static Context findOwner(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return context;
    }

    public synchronized DataCenter putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    /** The stored value, or null when nothing was put under key. */
    public synchronized String getString(String key) {
        return values.get(key);
    }
}
