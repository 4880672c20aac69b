// Stand-in for the host app's prefetch cache: the started requests, each answered once to the first
// caller of the same API method with the same key arguments.
package com.ss.android.prefetcher.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;

public class PrefetchCache {
    private static final List<Entry> ENTRIES = new ArrayList<>();

    public static synchronized void clear() {
        ENTRIES.clear();
    }

    static synchronized void put(String methodKey, int[] keyIndices, Object[] args, Observable<?> response) {
        Entry entry = new Entry(methodKey, keyIndices, response);
        entry.key = entry.keyOf(args);
        ENTRIES.removeIf(e -> e.methodKey.equals(methodKey) && e.key.equals(entry.key));
        ENTRIES.add(entry);
    }

    /** The cached response for this call, removed from the cache, or null. */
    static synchronized Observable<?> take(String methodKey, Object[] args) {
        Iterator<Entry> it = ENTRIES.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.methodKey.equals(methodKey) && entry.key.equals(entry.keyOf(args))) {
                it.remove();
                return entry.response;
            }
        }
        return null;
    }

    private static final class Entry {
        final String methodKey;
        final int[] keyIndices;
        final Observable<?> response;
        List<String> key;

        Entry(String methodKey, int[] keyIndices, Observable<?> response) {
            this.methodKey = methodKey;
            this.keyIndices = keyIndices;
            this.response = response;
        }

        List<String> keyOf(Object[] args) {
            List<String> key = new ArrayList<>();
            if (keyIndices == null) {
                return key;
            }
            for (int i : keyIndices) {
                // null and "" are one key: the request sends no value for either.
                key.add(args != null && i < args.length && args[i] != null ? String.valueOf(args[i]) : "");
            }
            return key;
        }
    }
}
