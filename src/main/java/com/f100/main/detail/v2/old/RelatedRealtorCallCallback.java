/*
 * Reacts to the stages of a virtual-number phone call started from an item in the related-realtor
 * list. It disables the item while the number is fetched and re-enables it when the fetch ends. It
 * mirrors the call state into the activity's isCalling flag and reports click_call. After an
 * answered call it builds a feedback dialog listener, stores it on the click listener and
 * activates it. The requestId saved by onFetchDone feeds that feedback, so it is still "" if an
 * answer arrives before any fetch completes.
 */
package com.f100.main.detail.v2.old;

import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.common.util.report.Report;

class RelatedRealtorCallCallback implements CallPhoneVirtualCallback {
    final Contact contact;
    final int rank;
    final RelatedRealtorClickListener clickListener;
    final RecommendRealtorView.RealtorItemView itemView;
    String requestId = "";

    RelatedRealtorCallCallback(RelatedRealtorClickListener clickListener, RecommendRealtorView.RealtorItemView realtorItemView, Contact contact, int rank) {
        this.clickListener = clickListener;
        this.itemView = realtorItemView;
        this.contact = contact;
        this.rank = rank;
    }

    public void onStartFetchVirtual() {
        // Blocks repeat taps on this item until onFetchDone re-enables it, and resets isCalling so
        // each new call starts from false.
        this.itemView.setEnabled(false);
        this.itemView.setClickable(false);
        this.clickListener.activity.isCalling = false;
    }

    public void onNoPhoneNumber() {
    }

    public void onAnswered() {
        if (this.clickListener.activity.getContext() != null) {
            // This does nothing when the activity has no context. Otherwise it replaces any
            // earlier listener on the click listener. The throttle checker is keyed by house id,
            // and the stored rank goes in as a string, e.g. rank 2 gives "2".
            this.clickListener.listener = new PhoneCallFeedbackDialog.Listener(this.clickListener.activity.getContext(), this.contact, new HouseReportBundle(this.clickListener.activity.getPageType(), this.clickListener.activity.logPb, null, null, this.clickListener.activity.cardType, this.clickListener.activity.enterFrom, this.clickListener.activity.elementFrom, String.valueOf(this.rank), String.valueOf(this.clickListener.activity.houseId), this.requestId), new PhoneCallFeedbackDialog.DailyThrottleChecker(String.valueOf(this.clickListener.activity.houseId)));
            this.clickListener.listener.activate();
        }
    }

    public void onCall(boolean calling) {
        this.clickListener.activity.isCalling = calling;
    }

    public void onFetchDone(boolean success, String requestId) {
        this.itemView.setEnabled(true);
        this.itemView.setClickable(true);
        this.requestId = requestId;
    }

    public void call(boolean hasAuth, boolean isDial) {
        // has_associate is filled from the activity's isCalling flag (as last set by onCall) as 1
        // or 0. hasAuth and isDial become "1" or "0" the same way. realtor_rank takes the item's
        // position, not the rank field.
        int i = this.clickListener.activity.isCalling ? 1 : 0;
        Report.create("click_call").pageType("old_detail").logPd(this.clickListener.activity.logPb).cardType(this.clickListener.activity.cardType).enterFrom(this.clickListener.activity.enterFrom).elementFrom(this.clickListener.activity.elementFrom).rank(String.valueOf(this.clickListener.activity.rank)).put("has_auth", String.valueOf(hasAuth ? 1 : 0)).realtorId(this.contact.getRealtorId()).put("realtor_rank", String.valueOf(this.itemView.getPosition())).put("realtor_position", "detail_related").put("has_associate", String.valueOf(i)).put("is_dial", String.valueOf(isDial ? 1 : 0)).put("item_id", null).realtorLogPb(this.contact.getRealtorLogPb()).associateInfo(AssociateInfoUtils.buildParams(this.clickListener.associateInfo)).put("picture_type", null).put("biz_trace", this.contact.getBizTraceStr()).sendWithOriginParams();
    }
}
