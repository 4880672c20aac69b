package com.f100.main.detail.viewhelper;

import com.f100.house_service.service.DialogDismissListener;

/**
 * Ties the bottom bar's submits (a call, a sent form) to the page that follows the house.
 */
public final class SubscribeSubmitHelper {

    private SubscribeSubmitHelper() {
    }

    /**
     * Given to SubscribeView.setSubmitCallback: every close it reports is passed on as a submit.
     */
    public interface SubmitCallback extends DialogDismissListener {

        void onSubmit(int houseType, int submitLocation);

        /** Whether the page shows the house as followed. */
        boolean isSubscribed();

        @Override
        default void onDialogDismiss(int formType, int result) {
            onSubmit(formType, result);
        }
    }
}
