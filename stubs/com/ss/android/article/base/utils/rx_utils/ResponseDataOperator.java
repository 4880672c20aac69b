// Stand-in for the host framework's Rx operator ResponseDataOperator: unwraps an API envelope as ApiResponseOperator does.
package com.ss.android.article.base.utils.rx_utils;

public class ResponseDataOperator<T> extends ApiResponseOperator<T> {
}
