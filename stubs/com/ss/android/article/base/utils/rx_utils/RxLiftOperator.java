// Stand-in for the host framework's Rx operator RxLiftOperator: unwraps an API envelope as ApiResponseOperator does.
package com.ss.android.article.base.utils.rx_utils;

public class RxLiftOperator<T> extends ApiResponseOperator<T> {
}
