/*
 * Calls a realtor through the phone call service found by the router. The constructor looks up the
 * service once and asks it for a call helper tied to the activity. The overload that takes
 * separate fields packs them into PhoneCallParams and hands them to the params overload, which
 * holds the only null check and the only call into the helper.
 */
package com.f100.main.util;

import android.app.Activity;

import com.bytedance.router.SmartRouter;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.IPhoneCallService;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.app.permission.PermissionsResultAction;

/**
 * Calls a realtor through the phone call service ({@code //bt.provider/house/phone_call}); does
 * nothing when that service is not registered.
 */
public class FPhoneCallHelper {
    private final IPhoneCallService.CallHelper callHelper;

    public FPhoneCallHelper(Activity activity, PhoneCallHelper.ActivityPauseListener pauseListener) {
        // navigation() can return any object or none at all; the instanceof test is also false for
        // null, so a missing or wrongly typed provider leaves callHelper null.
        Object service = SmartRouter.buildProviderRoute("//bt.provider/house/phone_call").navigation();
        callHelper = service instanceof IPhoneCallService
                ? ((IPhoneCallService) service).createPhoneCallHelper(activity, pauseListener)
                : null;
    }

    public void tryCallWithVirtualNum(String phone, String realtorId, String houseId, int houseType,
                                      String searchId, String imprId, String enterFrom,
                                      CallPhoneVirtualCallback callback,
                                      PermissionsResultAction permissionAction) {
        PhoneCallParams params = new PhoneCallParams.Builder()
                .setPhone(phone)
                .setRealtorId(realtorId)
                .setHouseId(houseId)
                .setHouseType(houseType)
                .setSearchId(searchId)
                .setImprId(imprId)
                .setEnterFrom(enterFrom)
                .build();
        tryCallWithVirtualNum(params, callback, permissionAction);
    }

    public void tryCallWithVirtualNum(PhoneCallParams params, CallPhoneVirtualCallback callback,
                                      PermissionsResultAction permissionAction) {
        // Without a helper the call is dropped without invoking callback or permissionAction, so
        // callers are not told that nothing happened.
        if (callHelper == null) {
            return;
        }
        callHelper.tryCallWithVirtualNum(params, callback, permissionAction);
    }
}
