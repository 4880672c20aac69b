package com.f100.house_service.service;

/**
 * Told about the verification step of a lead form: the verify popup is shown, the user confirms
 * or refuses being contacted, the popup closes (true when the refusal was recorded).
 */
public interface FormActionListener {

    void onSuccessPopupShow();

    void onConfirmClick();

    void onRefuseContactClick();

    void onSubmitResult(boolean verified);
}
