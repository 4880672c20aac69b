package com.f100.house_service.service;

/**
 * Told when a lead form closes, with the form's type and a result code (2 after a successful
 * submit).
 */
public interface DialogDismissListener {

    void onDialogDismiss(int formType, int result);
}
