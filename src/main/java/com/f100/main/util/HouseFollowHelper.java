package com.f100.main.util;

import android.content.Context;

import com.bytedance.router.SmartRouter;
import com.f100.house_service.service.IFollowService;

/**
 * Follows a house when the user calls about it.
 */
public final class HouseFollowHelper {
    private HouseFollowHelper() {
    }

    /** Does nothing when no follow service is registered. */
    public static void followOnCall(Context context, long houseId, int houseType, int followReason,
                                    boolean showToast) {
        Object service = SmartRouter.buildProviderRoute("//bt.provider/house/follow").navigation();
        if (service instanceof IFollowService) {
            ((IFollowService) service).follow(context, houseId, houseType, followReason, false, showToast);
        }
    }
}
