/*
 * Static wrappers that forward follow and unfollow requests for a house to a follow service found
 * through the router, doing nothing when no provider is available. follow2 is followWithOptions
 * with the subscribe toast turned on.
 */
package com.f100.main.detail.helper;

import android.content.Context;

import com.bytedance.router.SmartRouter;
import com.f100.house_service.service.IFollowService;

public class FollowServiceHelper {
    private static  IFollowService followService;

    /**
     * Looked up lazily and kept in the static field; a null lookup is not kept, so the route is
     * tried again on the next call.
     */
    private static IFollowService getFollowService() {
        if (followService != null) {
            return followService;
        }
        followService = (IFollowService) SmartRouter.buildProviderRoute("//bt.provider/house/follow").navigation();
        return followService;
    }

    public static void unFollow2(Context context,long houseId,int houseType,int reason) {
        if (getFollowService() != null) {
            getFollowService().unFollow(context,houseId,houseType,reason);
        }
    }

    public static void follow2(Context context,long houseId, int houseType, int followReason,boolean showSubscribeDialog) {
        followWithOptions(context, houseId, houseType, followReason, showSubscribeDialog, true);
    }

    public static void followWithOptions(Context context,long houseId, int houseType, int followReason, boolean showSubscribeDialog, boolean showSubscribeToast) {
        if (getFollowService() != null) {
            getFollowService().follow(context,houseId,houseType,followReason,showSubscribeDialog,showSubscribeToast);
        }
    }
}
