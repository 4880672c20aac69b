/*
 * Stores subscribed houses in a private preferences file, using each house id as a boolean key.
 * Without an app context or an id, a write does nothing and a query returns false. Notice checks
 * go unchanged to SubscribeNoticeHelper's singleton.
 */
package com.f100.main.detail.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.main.detail.helper.SubscribeNoticeHelper;
import com.ss.android.common.app.AbsApplication;

/**
 * The local subscribe store behind //bt.provider/house/db/subscribe: subscribed house ids in the
 * application's preferences, notices through SubscribeNoticeHelper.
 */
public class HouseSubscribeDBServiceImpl implements IHouseSubScribeDBService {
    private static final String PREFS = "house_subscribe_db";

    private SharedPreferences prefs() {
        Context context = AbsApplication.getAppContext();
        // Null before the application context exists; every caller treats that as "no store".
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void insertHouseId(String houseId) {
        SharedPreferences prefs = prefs();
        if (prefs != null && houseId != null) {
            // Only true is ever written, and commit writes on the calling thread. Once inserted,
            // an id queries true until the file is cleared.
            prefs.edit().putBoolean(houseId, true).commit();
        }
    }

    @Override
    public boolean queryHouseId(String houseId) {
        SharedPreferences prefs = prefs();
        // An id never inserted falls back to false.
        return prefs != null && houseId != null && prefs.getBoolean(houseId, false);
    }

    @Override
    public boolean hasSubscribeNotice(int noticeType, long houseId) {
        return SubscribeNoticeHelper.getInstance().hasSubscribeNotice(noticeType, houseId);
    }
}
