// Stand-in for the host framework's Rx operator that unwraps an API envelope: emits its data, or
// fails with RxSeverException when the status is not success or the data is missing.
package com.ss.android.article.base.utils.rx_utils;

import com.ss.android.article.base.api.response.ApiResponseModel;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApiResponseOperator<T> implements ObservableOperator<T, ApiResponseModel<T>> {

    @Override
    public Observer<? super ApiResponseModel<T>> apply(Observer<? super T> downstream) {
        return new Observer<ApiResponseModel<T>>() {
            private Disposable upstream;
            private boolean done;

            @Override
            public void onSubscribe(Disposable d) {
                upstream = d;
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(ApiResponseModel<T> response) {
                if (done) {
                    return;
                }
                if (response != null && response.isApiSuccess() && response.getData() != null) {
                    downstream.onNext(response.getData());
                    return;
                }
                done = true;
                upstream.dispose();
                downstream.onError(response == null
                        ? new RxSeverException(-1, "no response")
                        : new RxSeverException(response.getStatus(), response.getMessage()));
            }

            @Override
            public void onError(Throwable e) {
                if (!done) {
                    done = true;
                    downstream.onError(e);
                }
            }

            @Override
            public void onComplete() {
                if (!done) {
                    done = true;
                    downstream.onComplete();
                }
            }
        };
    }
}
