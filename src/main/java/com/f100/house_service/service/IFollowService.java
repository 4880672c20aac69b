package com.f100.house_service.service;

import android.content.Context;

/**
 * Follows and unfollows houses. Provider route: {@code //bt.provider/house/follow}.
 * houseType: 1 new house, 2 second-hand, 3 rent, 4 neighborhood.
 */
public interface IFollowService {

    void follow(Context context, long houseId, int houseType, int followReason,
                boolean showSubscribeDialog, boolean showSubscribeToast);

    void unFollow(Context context, long houseId, int houseType, int reason);
}
