/*
 * Reacts to the stages of a virtual-number phone call started from a realtor item whose calls are
 * reported with realtor position "actually_survey". It disables the item while the number is
 * fetched and re-enables it when the fetch ends. It mirrors the call state into the activity's
 * isCalling flag. After an answered call it builds a feedback dialog listener, stores it on the
 * click listener and activates it. onFetchDone must run before onAnswered for the feedback to
 * carry a real requestId; otherwise it carries "".
 */
package com.f100.main.detail.v2.old;

import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.common.util.report.Report;

class SurveyedRealtorCallCallback implements CallPhoneVirtualCallback {
    final Contact contact;
    final int rank;
    final SurveyedRealtorClickListener clickListener;
    final RecommendRealtorView.RealtorItemView itemView;
    String requestId = "";

    SurveyedRealtorCallCallback(SurveyedRealtorClickListener clickListener, RecommendRealtorView.RealtorItemView realtorItemView, Contact contact, int rank) {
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
            // This does nothing when the activity has no context. Otherwise it overwrites any
            // earlier listener on the click listener. The daily throttle checker is keyed by house
            // id, and the rank is sent as a string, e.g. rank 1 gives "1".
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
        int i = this.clickListener.activity.isCalling ? 1 : 0;
        // has_associate comes from the activity's isCalling flag as 1 or 0, and hasAuth and isDial
        // are converted the same way. realtor_rank is the item's position rather than the rank
        // field. The event also carries the fixed tracking id "104152".
        Report.create("click_call").pageType("old_detail").logPd(this.clickListener.activity.logPb).cardType(this.clickListener.activity.cardType).enterFrom(this.clickListener.activity.enterFrom).elementFrom(this.clickListener.activity.elementFrom).rank(String.valueOf(this.clickListener.activity.rank)).put("has_auth", String.valueOf(hasAuth ? 1 : 0)).realtorId(this.contact.getRealtorId()).put("realtor_rank", String.valueOf(this.itemView.getPosition())).put("realtor_position", "actually_survey").put("has_associate", String.valueOf(i)).put("is_dial", String.valueOf(isDial ? 1 : 0)).put("item_id", null).realtorLogPb(this.contact.getRealtorLogPb()).associateInfo(AssociateInfoUtils.buildParams(this.clickListener.associateInfo)).put("picture_type", null).put("biz_trace", this.contact.getBizTraceStr()).eventTrackingId("104152").sendWithOriginParams();
    }
}
