package com.f100.house_service.service;

/**
 * Told about the verification step of a lead form: the verify popup is shown, the user confirms
 * or refuses being contacted, the popup closes (true when verified). Each callback is known under
 * several names; each default passes the call to the next name, so a listener that overrides any
 * one of them receives it.
 */
public interface FormActionListener {

    default void onVerifyRequired() {
        onSuccessShow();
    }

    default void onSuccessShow() {
        onSuccessPopupShow();
    }

    default void onSuccessPopupShow() {
        onPopupShown();
    }

    default void onPopupShown() {
        onDialogShow();
    }

    default void onDialogShow() {
    }

    default void onConfirm() {
        onConfirmClick();
    }

    default void onConfirmClick() {
    }

    default void onRefuse() {
        onRefuseContact();
    }

    default void onRefuseContact() {
        onRefuseContactClick();
    }

    default void onRefuseContactClick() {
        onRefuseClick();
    }

    default void onRefuseClick() {
    }

    default void onDismiss(boolean verified) {
        onFinish(verified);
    }

    default void onFinish(boolean verified) {
        onSubmitResult(verified);
    }

    default void onSubmitResult(boolean verified) {
        onResult(verified);
    }

    default void onResult(boolean verified) {
        onMobileLogin(verified);
    }

    default void onMobileLogin(boolean verified) {
        onAutoReport(verified);
    }

    default void onAutoReport(boolean verified) {
        onAgreeChanged(verified);
    }

    default void onAgreeChanged(boolean verified) {
    }
}
