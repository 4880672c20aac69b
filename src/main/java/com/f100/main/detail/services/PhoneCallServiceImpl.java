/*
 * createPhoneCallHelper wraps a PhoneCallHelper for the activity in a VirtualNumberCallHelper, and
 * tryCallWithVirtualNum runs one call through it. It reports the start, enqueues the number
 * request, then picks a number in the response or failure callback and hands it to dial. Each use
 * of the callback checks it for null, so it is optional. A punish status from the server stops the
 * call before anything is dialed.
 */
package com.f100.main.detail.services;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.IPhoneCallService;
import com.f100.main.common.VirtualNumber;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.util.JsonParamsBuilder;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.util.RetrofitUtil;

/**
 * Calls a realtor for other modules (provider {@code //bt.provider/house/phone_call}): asks the
 * server for a virtual number (/f100/api/virtual_number), then hands the number to the host's dialer
 * through PhoneCallHelper. Without a number from the server the phone in the params is dialed; with
 * neither, the callback hears onNoPhoneNumber.
 */
public class PhoneCallServiceImpl implements IPhoneCallService {

    @Override
    public CallHelper createPhoneCallHelper(Activity activity, PhoneCallHelper.ActivityPauseListener pauseListener) {
        // Each helper gets its own PhoneCallHelper, bound to the activity and pause listener, and
        // dial reuses it for every call.
        return new VirtualNumberCallHelper(activity, new PhoneCallHelper(activity, pauseListener));
    }

    static class VirtualNumberCallHelper implements CallHelper {
        private final Activity activity;
        private final PhoneCallHelper phoneCallHelper;

        VirtualNumberCallHelper(Activity activity, PhoneCallHelper phoneCallHelper) {
            this.activity = activity;
            this.phoneCallHelper = phoneCallHelper;
        }

        @Override
        public void tryCallWithVirtualNum(final PhoneCallParams params, final CallPhoneVirtualCallback callback,
                                          final PermissionsResultAction permissionAction) {
            if (callback != null) {
                callback.onStartFetchVirtual();
            }
            // JsonParamsBuilder merges the params' extra and the biz trace into the single
            // extra-info argument.
            String extraInfo = new JsonParamsBuilder(params.getExtra()).put("biz_trace", params.getBizTrace()).build();
            // An empty endpoint is sent as "1", and other values pass through. enqueue is
            // asynchronous, so this method returns before any number is known.
            RetrofitUtil.createSsService(DetailApi.class).getVirtualNum(params.getRealtorId(), params.getHouseId(),
                    params.getHouseType(), params.getSearchId(), params.getImprId(), params.getEnterFrom(),
                    params.getPage(), TextUtils.isEmpty(params.getEndpoint()) ? "1" : params.getEndpoint(),
                    extraInfo, params.getAssociateInfo())
                    .enqueue(new Callback<ApiResponseModel<VirtualNumber>>() {
                        @Override
                        public void onResponse(Call<ApiResponseModel<VirtualNumber>> call,
                                               SsResponse<ApiResponseModel<VirtualNumber>> response) {
                            // A null response, an unsuccessful HTTP status, an empty body or a
                            // failed API status all give null here.
                            VirtualNumber number = response != null && response.isSuccessful() && response.body() != null
                                    && response.body().isApiSuccess() ? response.body().getData() : null;
                            // A nonzero punish status ends the attempt. The fetch is reported
                            // failed with the server's request id, any tips are toasted, and
                            // neither number is dialed.
                            if (number != null && number.getPunishStatus() != 0) {
                                if (callback != null) {
                                    callback.onFetchDone(false, number.getRequestId());
                                }
                                if (!TextUtils.isEmpty(number.getPunishTips())) {
                                    ToastUtils.showToast(activity, number.getPunishTips());
                                }
                                return;
                            }
                            // Example: a virtual number with isVirtual true leads to
                            // onFetchDone(true, id), then onCall(true), then the dialer gets that
                            // number.
                            if (number != null && !TextUtils.isEmpty(number.getVirtualNumber())) {
                                if (callback != null) {
                                    callback.onFetchDone(true, number.getRequestId());
                                }
                                dial(number.getVirtualNumber(), number.isVirtual(), callback, permissionAction);
                            } else {
                                // With no usable number, the fetch is reported failed, keeping the
                                // request id when a body came back, and the params phone is dialed
                                // as non-virtual.
                                if (callback != null) {
                                    callback.onFetchDone(false, number != null ? number.getRequestId() : null);
                                }
                                dial(params.getPhone(), false, callback, permissionAction);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponseModel<VirtualNumber>> call, Throwable t) {
                            // A network failure takes the same fallback, with no request id.
                            if (callback != null) {
                                callback.onFetchDone(false, null);
                            }
                            dial(params.getPhone(), false, callback, permissionAction);
                        }
                    });
        }

        private void dial(String phone, boolean isVirtual, final CallPhoneVirtualCallback callback,
                          PermissionsResultAction permissionAction) {
            // With no phone at all, the attempt ends in onNoPhoneNumber, and onCall is not sent.
            if (TextUtils.isEmpty(phone)) {
                if (callback != null) {
                    callback.onNoPhoneNumber();
                }
                return;
            }
            if (callback != null) {
                callback.onCall(isVirtual);
            }
            // PhoneCallHelper's answered and dial notices go unchanged to the caller's callback,
            // and permissionAction is handed straight through.
            phoneCallHelper.callPhone(phone, new PhoneCallHelper.CallPhoneCallback() {
                @Override
                public void onAnswered() {
                    if (callback != null) {
                        callback.onAnswered();
                    }
                }

                @Override
                public void call(boolean customPermission, boolean isDial) {
                    if (callback != null) {
                        callback.call(customPermission, isDial);
                    }
                }
            }, permissionAction);
        }
    }
}
