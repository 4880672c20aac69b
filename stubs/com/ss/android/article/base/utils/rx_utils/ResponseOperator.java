// Stand-in for the host framework's Rx operator ResponseOperator: unwraps an API envelope as ApiResponseOperator does.
package com.ss.android.article.base.utils.rx_utils;

public class ResponseOperator<T> extends ApiResponseOperator<T> {
}
