/*
 * Supplies a DialogDismissListener whose dismiss callback does nothing at all.
 */
package com.f100.main.detail.building

import com.f100.house_service.service.DialogDismissListener

class EmptySubmitCallback : DialogDismissListener {
    override fun onDialogDismiss(type: Int, status: Int) {

    }
}
