/*
 * Reports how the user answers the custom permission dialog shown before a related-realtor call:
 * one event when it is shown, and a click event labelled "confirm" or "cancel". Each callback runs
 * the superclass handling first. It then reports page type "old_detail", the activity's tracking
 * fields, the realtor id, the item position and realtor position "detail_related".
 */
package com.f100.main.detail.v2.old;

import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.report.ReportHelper;

class RelatedRealtorCallPermissionAction extends PermissionsResultAction {
    final Contact contact;
    final RecommendRealtorView.RealtorItemView itemView;
    final RelatedRealtorClickListener clickListener;

    RelatedRealtorCallPermissionAction(RelatedRealtorClickListener clickListener, Contact contact, RecommendRealtorView.RealtorItemView realtorItemView) {
        this.clickListener = clickListener;
        this.contact = contact;
        this.itemView = realtorItemView;
    }

    @Override
    public void onCustomPermissionDialogShow() {
        super.onCustomPermissionDialogShow();
        // The last argument is the activity's isCalling flag as "1" or "0", read at the moment the
        // dialog event fires.
        int i = this.clickListener.activity.isCalling ? 1 : 0;
        ReportHelper.reportAuthShow("old_detail", this.clickListener.activity.cardType, this.clickListener.activity.enterFrom, this.clickListener.activity.elementFrom, String.valueOf(this.clickListener.activity.rank), this.clickListener.activity.logPb, this.contact.getRealtorId(), String.valueOf(this.itemView.getPosition()), "detail_related", String.valueOf(i));
    }

    @Override
    public void onCustomPermissionDialogConfirm() {
        super.onCustomPermissionDialogConfirm();
        int i = this.clickListener.activity.isCalling ? 1 : 0;
        // Takes the same arguments as the show report, plus the choice label "confirm".
        ReportHelper.reportAuthClick("old_detail", this.clickListener.activity.cardType, this.clickListener.activity.enterFrom, this.clickListener.activity.elementFrom, String.valueOf(this.clickListener.activity.rank), this.clickListener.activity.logPb, this.contact.getRealtorId(), String.valueOf(this.itemView.getPosition()), "detail_related", String.valueOf(i), "confirm");
    }

    @Override
    public void onCustomPermissionDialogCancle() {
        super.onCustomPermissionDialogCancle();
        int i = this.clickListener.activity.isCalling ? 1 : 0;
        // Identical to the confirm report except for the label "cancel".
        ReportHelper.reportAuthClick("old_detail", this.clickListener.activity.cardType, this.clickListener.activity.enterFrom, this.clickListener.activity.elementFrom, String.valueOf(this.clickListener.activity.rank), this.clickListener.activity.logPb, this.contact.getRealtorId(), String.valueOf(this.itemView.getPosition()), "detail_related", String.valueOf(i), "cancel");
    }
}
