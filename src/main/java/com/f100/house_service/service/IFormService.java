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

    interface AfterLoginAction {
        void onLoggedIn();
    }

    interface CheckCallback extends AfterLoginAction {
        void onCheckPassed();

        @Override
        default void onLoggedIn() {
            onCheckPassed();
        }
    }

    /**
     * Told the phone number and chosen agencies after a form is submitted. The callback is known
     * under several names; each default passes the call to the next name, so a listener that
     * overrides any one of them receives it.
     */
    interface FormResultListener {
        default void onFormResult(String phone, ArrayList<AgencyInfo> agencies) {
            onSubmit(phone, agencies);
        }

        default void onSubmit(String phone, ArrayList<AgencyInfo> agencies) {
            onSubmitResult(phone, agencies);
        }

        default void onSubmitResult(String phone, ArrayList<AgencyInfo> agencies) {
            onResult(phone, agencies);
        }

        default void onResult(String phone, ArrayList<AgencyInfo> agencies) {
        }
    }

    /** Told which phone number the form will submit and whether it is the login phone. */
    interface PageListener {
        void onPhoneConfirmed(String phone, boolean useLoginPhone);

        default void onPhoneResolved(String phone, boolean useLoginPhone) {
            onPhoneConfirmed(phone, useLoginPhone);
        }
    }

    /**
     * A lead form dialog. The default methods are the other names callers use for the same
     * setters.
     */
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

        void setSubmitText(String text);

        void setTitleText(String title);

        void setAgencies(List<AgencyInfo> agencies);

        void setFormListener(FormResultListener listener);

        void setActionListener(FormActionListener listener);

        void setDismissListener(DialogDismissListener listener);

        void setPageListener(PageListener listener);

        default void setConfirmText(String text) {
            setSubmitText(text);
        }

        default void setFormTitle(String title) {
            setTitleText(title);
        }

        default void setSubmitListener(FormResultListener listener) {
            setFormListener(listener);
        }

        default void setFormResultListener(FormResultListener listener) {
            setSubmitListener(listener);
        }

        default void setResultListener(FormResultListener listener) {
            setSubmitListener(listener);
        }

        default void setFormActionListener(FormActionListener listener) {
            setActionListener(listener);
        }

        default void setDialogDismissListener(DialogDismissListener listener) {
            setDismissListener(listener);
        }

        default void setPageListener(DialogDismissListener listener) {
            setDismissListener(listener);
        }
    }
}
