// Stand-in for the outside realtor call action: calls the realtor through the program's phone-call
// provider (FPhoneCallHelper: a virtual number from the server, then the dialer). No call tracking here.
package com.ss.android.common.util;

import android.app.Activity;
import android.view.View;

import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.PhoneCallParams;
import com.f100.main.common.Contact;
import com.f100.main.util.FPhoneCallHelper;

public final class RealtorActions {
    private RealtorActions() {
    }

    public static void callPhone(View view, Contact contact, String houseId, int houseType, Object reportBundle,
                                 String from, String page, String endpoint, String extra) {
        callPhone(view, contact, houseId, houseType, reportBundle, from, page, endpoint, extra, null);
    }

    public static void callPhone(View view, Contact contact, String houseId, int houseType, Object reportBundle,
                                 String from, String page, String endpoint, String extra, Object groupId) {
        if (view == null || contact == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        PhoneCallParams params = new PhoneCallParams.Builder()
                .phone(contact.getPhone())
                .realtorId(contact.getRealtorId())
                .houseId(houseId)
                .houseType(houseType)
                .enterFrom(from)
                .page(page)
                .endpoint(endpoint)
                .bizTrace(contact.getBizTraceStr())
                .associateInfo(AssociateInfoUtils.phoneInfo(contact.getAssociateInfo()))
                .extra(extra)
                .build();
        new FPhoneCallHelper((Activity) view.getContext(), null).tryCallWithVirtualNum(params, null, null);
    }
}
