package com.f100.house_service.service;

/**
 * Told when a lead form closes, with the form's type and a result code (2 after a successful
 * submit). The callback is also known as onDialogDismiss; the default passes the call on to it.
 */
public interface DialogDismissListener {

    default void onDismiss(int formType, int result) {
        onDialogDismiss(formType, result);
    }

    default void onDialogDismiss(int formType, int result) {
    }
}
