/*
 * Implements IFormService by handing each call to FormDialogs. Buy-house requests get a phone
 * dialog and sell-house requests get a base dialog, and checkAndShowDialog passes the caller's
 * callback and bundle to FormDialogs.showAfterLogin.
 */
package com.f100.main.detail.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.f100.house_service.service.IFormService;
import com.f100.main.detail.viewhelper.FormDialogs;

public class FormServiceImpl implements IFormService {

    @Override
    public void init(Context context) {

    }

    @Override
    public FormDialogHost createBuyHouseDialog(Activity activity) {
        return FormDialogs.createPhoneDialog(activity);
    }

    @Override
    public FormDialogHost createSellHouseDialog(Activity activity) {
        return FormDialogs.createBaseDialog(activity);
    }

    @Override
    public void checkAndShowDialog(Context context, CheckCallback listener, Bundle params) {
        FormDialogs.showAfterLogin(context, listener, params);
    }

}
