package com.f100.house_service.service;

import android.app.Activity;

import com.f100.house_service.PhoneCallParams;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.app.permission.PermissionsResultAction;

/**
 * Calls realtors through virtual numbers. Provider route: {@code //bt.provider/house/phone_call}.
 */
public interface IPhoneCallService {

    /** A helper bound to one activity; pauseListener tells it whether the activity is paused. */
    CallHelper createPhoneCallHelper(Activity activity, PhoneCallHelper.ActivityPauseListener pauseListener);

    interface CallHelper {
        /** Fetches a virtual number for params, then dials it once the call permission is granted. */
        void tryCallWithVirtualNum(PhoneCallParams params, CallPhoneVirtualCallback callback,
                                   PermissionsResultAction permissionAction);
    }
}
