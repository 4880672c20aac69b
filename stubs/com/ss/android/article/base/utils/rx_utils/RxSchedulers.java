// Stand-in for the host framework's Rx helper RxSchedulers: IO scheduler for work, main thread for results.
package com.ss.android.article.base.utils.rx_utils;

import io.reactivex.ObservableTransformer;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return RxTransformers.applySchedulers();
    }
}
