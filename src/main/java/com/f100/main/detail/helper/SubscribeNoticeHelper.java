package com.f100.main.detail.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.AbsApplication;

/**
 * Local store of the notices the user subscribed to for a court: type 1 price change, type 2
 * opening. Kept in the application's preferences; runs its disk work on the caller's thread.
 */
public class SubscribeNoticeHelper {
    private static final String PREFS = "house_subscribe_notice";
    private static final SubscribeNoticeHelper INSTANCE = new SubscribeNoticeHelper();

    public static SubscribeNoticeHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AbsApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int noticeType, long houseId) {
        return noticeType + "_" + houseId;
    }

    public void addSubscribeNotice(int noticeType, long houseId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key(noticeType, houseId), true).commit();
        }
    }

    public void deleteSubscribeNotice(int noticeType, long houseId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key(noticeType, houseId)).commit();
        }
    }

    public boolean hasSubscribeNotice(int noticeType, long houseId) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key(noticeType, houseId), false);
    }
}
