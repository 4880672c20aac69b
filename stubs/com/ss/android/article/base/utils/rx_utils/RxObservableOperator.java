// Stand-in for the host framework's Rx operator RxObservableOperator: unwraps an API envelope as ApiResponseOperator does.
package com.ss.android.article.base.utils.rx_utils;

public class RxObservableOperator<T> extends ApiResponseOperator<T> {
}
