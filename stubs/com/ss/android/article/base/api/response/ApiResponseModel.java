// Stand-in for the host framework's API envelope: {"status":0,"message":"success","data":...};
// status 0 means success.
package com.ss.android.article.base.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponseModel<T> {
    @SerializedName("status")
    private int status = -1;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public ApiResponseModel() {
    }

    public ApiResponseModel(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isApiSuccess() {
        return status == 0;
    }
}
