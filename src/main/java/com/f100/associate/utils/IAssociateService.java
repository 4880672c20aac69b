package com.f100.associate.utils;

import android.app.Activity;
import android.content.Context;

import com.f100.main.detail.services.CallPhoneModel;
import com.f100.main.detail.services.GoIMModel;
import com.f100.main.detail.services.ShowConsultFormModel;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.common.app.permission.PermissionsResultAction;

import java.util.HashMap;

/**
 * Provider ("//bt.provider/Associate/AssociateUtil") through which other modules start a lead
 * action (call, IM, consult form) from JSON they hold.
 */
public interface IAssociateService {

    void init(Context context);

    /** The IM part of a neighborhood's price-trend associate info, as JSON text ("be_null" if none). */
    String getImAssociateInfo(String neighborInfo);

    CallPhoneModel convertCallPhoneModel(String json);

    GoIMModel convertGoIMModel(String json);

    ShowConsultFormModel convertShowConsultFormModel(String json);

    void showConsultForm(Activity activity, ShowConsultFormModel model, HashMap<String, Object> params);

    void goToIM(Activity activity, GoIMModel model, HashMap<String, Object> params);

    void callPhone(Activity activity, CallPhoneModel model, HashMap<String, Object> params,
                   CallPhoneVirtualCallback callback, PermissionsResultAction action);
}
