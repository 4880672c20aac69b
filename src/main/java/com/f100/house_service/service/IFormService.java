package com.f100.house_service.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.f100.associate.AssociateInfo;
import com.f100.main.common.AgencyInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lead forms (leave a phone number for a realtor). Provider route:
 * {@code //bt.provider/housedetail/form}.
 */
public interface IFormService {

    void init(Context context);

    FormDialogHost createBuyHouseDialog(Activity activity);

    FormDialogHost createSellHouseDialog(Activity activity);

    /** Runs listener once the user is logged in, asking for the login first when needed. */
    void checkAndShowDialog(Context context, CheckCallback listener, Bundle params);

    interface CheckCallback {
        void onCheckPassed();
    }

    /** Told the phone number and chosen agencies after a form is submitted. */
    interface FormResultListener {
        void onFormResult(String phone, ArrayList<AgencyInfo> agencies);
    }

    /** Told which phone number the form will submit and whether it is the login phone. */
    interface PageListener {
        void onPhoneConfirmed(String phone, boolean useLoginPhone);
    }

    /** A lead form dialog. */
    interface FormDialogHost {
        void show();

        void setupForm(int bizType, int sourceType, String houseId, AssociateInfo.ReportFormInfo reportFormInfo);

        void setReportFormInfo(AssociateInfo.ReportFormInfo reportFormInfo);

        void setPromptMessage(String message);

        void setToastEnabled(boolean enabled);

        void setPageType(int pageType);

        void setTargetType(int targetType);

        void setBizTrace(JSONObject bizTrace);

        void setDescription(String description);

        void setConfirmText(String text);

        void setFormTitle(String title);

        void setAgencyInfoList(List<AgencyInfo> agencies);

        void setFormResultListener(FormResultListener listener);

        void setFormActionListener(FormActionListener listener);

        void setDialogDismissListener(DialogDismissListener listener);

        void setPageListener(PageListener listener);
    }
}
