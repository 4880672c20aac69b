/*
 * Handles taps in the detail page's realtor section on behalf of the OldDetailActivity it holds,
 * reading and driving that activity's shared state: handler, hideHintRunnable, tapAllowed, logPb,
 * phoneCallHelper and the report fields. A tap on the hint icon shows the hint for three seconds.
 * A tap on a realtor's action is routed by actionType to a virtual-number call, a certificate
 * preview, the realtor's detail page or an IM chat. Expanding the list sends a report.
 */
package com.f100.main.detail.v2.old;

import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.PhoneCallParams;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SurveyedRealtorClickListener implements RecommendRealtorView.RealtorClickListener {
    final OldDetailActivity activity;
    final AssociateInfo associateInfo;
    public PhoneCallFeedbackDialog.Listener listener;

    SurveyedRealtorClickListener(OldDetailActivity oldDetailActivity, AssociateInfo associateInfo) {
        this.activity = oldDetailActivity;
        this.associateInfo = associateInfo;
    }

    @Override
    public void onHintIconClick() {
        // Cancels any pending hide, so a tap while the hint is showing restarts the three-second
        // timer instead of letting the earlier one cut it short.
        if (!(this.activity.handler == null || this.activity.hideHintRunnable == null)) {
            this.activity.handler.removeCallbacks(this.activity.hideHintRunnable);
        }
        if (this.activity.tapAllowed) {
            // The position is updated before the hint is shown, so the hint appears at the icon's
            // current place.
            this.activity.updateHintPosition();
            this.activity.setSurveyedHintVisible(true);
            this.activity.handler.postDelayed(this.activity.hideHintRunnable, 3000);
            Report.create("click_options").pageType("old_detail").elementType("old_detail_related").clickPosition("question_mark_explain").eventTrackingId("104154").send();
        }
    }

    @Override
    public void onRealtorAction(RecommendRealtorView.RealtorItemView realtorItemView, int actionType, int rank) {
        // An item without a contact ignores every action type.
        Contact contact = realtorItemView.getContact();
        if (contact != null) {
            // 3: phone call through a virtual number
            if (3 == actionType) {
                // Unless the app settings require login before subscribing, starting a call also
                // follows the house.
                if (!AppData.getInstance().getAppSettings().loginBeforeHouseSubscribe()) {
                    FollowServiceHelper.follow2(this.activity, this.activity.houseId, 2, 2, true);
                }
                // Without a call helper the method returns. The later branches test other action
                // types, so nothing else is skipped for action 3.
                if (this.activity.phoneCallHelper != null) {
                    String searchId = "";
                    String imprId = "";
                    // search_id and impr_id are taken from the page's logPb JSON. When logPb is
                    // empty or not valid JSON, both stay "" and the call still goes ahead.
                    if (!TextUtils.isEmpty(this.activity.logPb)) {
                        try {
                            JSONObject logPbJson = new JSONObject(this.activity.logPb);
                            searchId = logPbJson.optString("search_id");
                            imprId = logPbJson.optString("impr_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    PhoneCallParams params = new PhoneCallParams.Builder().setPhone(contact.getPhone()).setRealtorId(contact.getRealtorId()).setHouseId(String.valueOf(this.activity.houseId)).setHouseType(2).setSearchId(searchId).setImprId(imprId).setBizTrace(contact.getBizTraceStr()).setAssociateInfo(AssociateInfoUtils.buildParams(this.associateInfo)).build();
                    // The callback and permission action get this listener, the item view and the
                    // contact, so they can report and update that item once the call resolves.
                    this.activity.phoneCallHelper.tryCallWithVirtualNum(params, new SurveyedRealtorCallCallback(this, realtorItemView, contact, rank), new SurveyedRealtorCallPermissionAction(this, contact, realtorItemView));
                } else {
                    return;
                }
            }
            // Each branch is a separate if on the same single actionType, so at most one of them
            // runs.
            if (2 == actionType) {
                this.activity.previewCertificates(contact);
            }
            if (1 == actionType) {
                // "actually_survey" is passed as both the source and the position. The rank is
                // turned into text for the report.
                this.activity.openRealtorDetail(contact, "actually_survey", "actually_survey", "" + rank, false);
            }
            // 4: open the IM chat with the realtor
            if (4 == actionType && !TextUtils.isEmpty(contact.getChatOpenurl())) {
                String decodeUrl = OldDetailActivity.decodeUrl(contact.getChatOpenurl());
                // extra is created before put, so if put fails the chat still opens with an empty
                // extra.
                JSONObject extra = null;
                try {
                    extra = new JSONObject();
                    extra.put("biz_trace", contact.getBizTraceStr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppUtil.startAdsAppActivity(this.activity.getContext(), AdsUrlBuilder.of(decodeUrl).withAssociateParams(AssociateInfoUtils.buildChatParams(this.associateInfo)).withPageType("old_detail").withLogPb(this.activity.logPb).withExtra(extra).build());
                // Reports the chat open with the realtor's id, rank, log_pb and biz_trace, plus
                // the page's association report params.
                Report.create("click_im").pageType("old_detail").cardType(this.activity.cardType).enterFrom(this.activity.enterFrom).elementFrom(this.activity.elementFrom).logPd(this.activity.logPb).rank(String.valueOf(this.activity.rank)).originFrom(ReportGlobalData.getInstance().getOriginFrom()).originSearchId(ReportGlobalData.getInstance().getOriginSearchId()).put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0").put("realtor_id", contact.getRealtorId()).put("realtor_rank", String.valueOf(rank)).put("realtor_position", "actually_survey").realtorLogPb(contact.getRealtorLogPb()).put("biz_trace", contact.getBizTraceStr()).put("conversation_id", "be_null").associateInfo(AssociateInfoUtils.buildReportParams(this.associateInfo)).eventTrackingId("104151").send();
            }
        }
    }

    @Override
    public void onExpandToggled(RecommendRealtorView recommendRealtorView, boolean expanded) {
        // Only expanding is reported; collapsing sends nothing.
        if (expanded) {
            ReportHelper.reportRealtorClickMore("old_detail", String.valueOf(this.activity.rank), this.activity.logPb);
        }
    }
}
