// Stand-in for the outside realtor call action: opens the phone dialer with the realtor's number
// (no virtual-number service or call tracking here).
package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.f100.main.common.Contact;

public final class RealtorActions {
    private RealtorActions() {
    }

    public static void callPhone(View view, Contact contact, String houseId, int houseType, Object reportBundle,
                                 String from, String page, String endpoint, String extra) {
        callPhone(view, contact, houseId, houseType, reportBundle, from, page, endpoint, extra, null);
    }

    public static void callPhone(View view, Contact contact, String houseId, int houseType, Object reportBundle,
                                 String from, String page, String endpoint, String extra, Object groupId) {
        if (view == null || contact == null || TextUtils.isEmpty(contact.getPhone())) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no dialer on this device
        }
    }
}
