/*
 * Shows or closes the realtor call-feedback dialog through PhoneCallFeedbackDialog.
 */
package com.f100.main.detail.services;

import android.content.Context;

import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.IRealtorFeedbackDialogService;
import com.f100.main.common.Contact;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;

import org.json.JSONObject;

public class RealtorFeedbackDialogServiceImpl implements IRealtorFeedbackDialogService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showDialog(Context context, Contact contact, HouseReportBundle bundle, int origin, JSONObject extra) {
        PhoneCallFeedbackDialog.Listener listener = new PhoneCallFeedbackDialog.Listener(context, contact, bundle, null);

        // origin 0 activates the listener and origin 1 shows it with the extra JSON. Any other
        // value builds the listener and does nothing more.
        if (origin == 0) {
            listener.activate();
        } else if (origin == 1) {
            listener.showWithParams(extra);
        }
    }

    @Override
    public boolean close(Context context) {
        // Returns whatever hideFor reports for this context.
        return PhoneCallFeedbackDialog.hideFor(context);
    }

}
