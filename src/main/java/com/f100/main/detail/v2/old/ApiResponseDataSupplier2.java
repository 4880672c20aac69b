/*
 * Wraps an ApiResponseModel as a PositionUtils.DataSupplier; callers get an instance only through
 * create, because the constructor is private.
 */
package com.f100.main.detail.v2.old;

import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.util.PositionUtils;

final class ApiResponseDataSupplier2 implements PositionUtils.DataSupplier {
    private final ApiResponseModel response;

    static PositionUtils.DataSupplier create(ApiResponseModel apiResponseModel) {
        return new ApiResponseDataSupplier2(apiResponseModel);
    }

    private ApiResponseDataSupplier2(ApiResponseModel apiResponseModel) {
        this.response = apiResponseModel;
    }

    @Override
    public Object getData() {
        return this.response.getData();
    }
}
