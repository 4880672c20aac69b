// Stand-in for the outside HTTP client library's Callback: the answer of an enqueued Call.
package com.bytedance.retrofit2;

public interface Callback<T> {

    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
