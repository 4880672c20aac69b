package com.f100.main.detail.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.f100.house_service.service.IHouseSubScribeDBService;
import com.ss.android.common.app.AbsApplication;

/**
 * Local store of subscribed houses (provider {@code //bt.provider/house/db/subscribe}), kept in the
 * application's SharedPreferences: one key per house id, and one per notice type and house id.
 */
public class HouseSubscribeDBServiceImpl implements IHouseSubScribeDBService {
    private static final String PREFS_NAME = "house_subscribe_db";

    private SharedPreferences prefs() {
        return AbsApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void insertHouseId(String houseId) {
        if (houseId == null) {
            return;
        }
        prefs().edit().putBoolean("house_" + houseId, true).apply();
    }

    @Override
    public boolean queryHouseId(String houseId) {
        return houseId != null && prefs().getBoolean("house_" + houseId, false);
    }

    @Override
    public boolean hasSubscribeNotice(int noticeType, long houseId) {
        return prefs().getBoolean("notice_" + noticeType + "_" + houseId, false);
    }
}
