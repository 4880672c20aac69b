// Stand-in for the host app's prefetch request factory: builds the request when the prefetcher asks.
package com.ss.android.prefetcher;

import io.reactivex.Observable;

public interface ObservableProvider {
    Observable create();
}
