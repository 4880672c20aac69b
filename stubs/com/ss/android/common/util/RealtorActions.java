// Stand-in for the outside realtor call action: calls the realtor through the program's phone-call
// provider (//bt.provider/house/phone_call: a virtual number from the server, then the dialer); with
// no provider registered it opens the phone dialer with the realtor's number. No call tracking here.
package com.ss.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.router.SmartRouter;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.IPhoneCallService;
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
        if (view == null || contact == null) {
            return;
        }
        Context context = view.getContext();
        Object service = SmartRouter.buildProviderRoute("//bt.provider/house/phone_call").navigation();
        if (service instanceof IPhoneCallService && context instanceof Activity) {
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
            ((IPhoneCallService) service).createPhoneCallHelper((Activity) context, null)
                    .tryCallWithVirtualNum(params, null, null);
            return;
        }
        if (TextUtils.isEmpty(contact.getPhone())) {
            return;
        }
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
