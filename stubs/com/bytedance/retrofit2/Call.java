// Stand-in for the outside HTTP client library's Call: one request that runs when executed or
// enqueued (see Retrofit for how requests are made).
package com.bytedance.retrofit2;

public interface Call<T> {

    /** Runs the request on the calling thread. */
    SsResponse<T> execute() throws Exception;

    /** Runs the request on a background thread and answers on the main thread. */
    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();
}
