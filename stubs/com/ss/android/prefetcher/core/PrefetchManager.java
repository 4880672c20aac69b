// Stand-in for the host app's API prefetcher: prefetch() starts a request early and caches its
// response under the API method key ("<interface>_<method>") and the arguments at keyIndices; the
// real call takes it once with take(), or makes its own request when nothing is cached.
package com.ss.android.prefetcher.core;

import com.ss.android.prefetcher.ObservableProvider;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class PrefetchManager {

    public static void prefetch(ObservableProvider provider, Scheduler scheduler, int[] keyIndices,
                                String methodKey, Object[] args) {
        if (provider == null || methodKey == null) {
            return;
        }
        // A newer prefetch replaces an untaken one with the same key; dropped first, so create()
        // makes a fresh request instead of taking the old response.
        PrefetchCache.take(methodKey, args);
        Observable<?> request;
        try {
            request = provider.create();
        } catch (RuntimeException e) {
            return;
        }
        if (request == null) {
            return;
        }
        Observable<?> response = request.subscribeOn(scheduler != null ? scheduler : Schedulers.io()).cache();
        PrefetchCache.put(methodKey, keyIndices, args, response);
        response.subscribe(value -> { }, error -> { });
    }

    public static Observable<?> take(String methodKey, Object[] args) {
        return PrefetchCache.take(methodKey, args);
    }
}
