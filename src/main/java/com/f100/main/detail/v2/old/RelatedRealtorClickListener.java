/*
 * Handles taps on items of the detail activity's related-realtor list. Each action type is routed
 * to a phone call, a certificate preview, the realtor detail page or an IM chat, and expanding the
 * list is reported. For calls it gives a RelatedRealtorCallCallback and a
 * RelatedRealtorCallPermissionAction to the activity's phoneCallHelper. Both read the activity and
 * associateInfo through this object, and the callback stores its feedback dialog listener in the
 * public listener field.
 */
package com.f100.main.detail.v2.old;

import android.text.TextUtils;

import com.f100.associate.AssociateInfo;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.PhoneCallParams;
import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.secondhandhouse.RecommendRealtorView;
import com.f100.main.detail.viewhelper.PhoneCallFeedbackDialog;
import com.ss.android.account.AccountHelper;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RelatedRealtorClickListener implements RecommendRealtorView.RealtorClickListener {
    final OldDetailActivity activity;
    /**
     * Written by RelatedRealtorCallCallback.onAnswered, which replaces it on each answered call.
     */
    public PhoneCallFeedbackDialog.Listener listener;
    final AssociateInfo associateInfo;

    RelatedRealtorClickListener(OldDetailActivity oldDetailActivity, AssociateInfo associateInfo) {
        this.activity = oldDetailActivity;
        this.associateInfo = associateInfo;
    }

    @Override
    public void onHintIconClick() {
    }

    @Override
    public void onRealtorAction(RecommendRealtorView.RealtorItemView realtorItemView, int actionType, int rank) {
        Contact contact = realtorItemView.getContact();
        // A null contact ends the method with no action and no report.
        if (contact != null) {
            // 3: phone call through a virtual number
            if (3 == actionType) {
                // Without a phoneCallHelper the method returns; no other branch could match action
                // 3 anyway.
                if (this.activity.phoneCallHelper != null) {
                    String searchId = "";
                    String imprId = "";
                    // search_id and impr_id come from the logPb JSON. An empty or unparsable logPb
                    // leaves both as "", and optString gives "" for a missing key, e.g.
                    // {"search_id":"s1"} yields searchId "s1" and imprId "".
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
                    this.activity.phoneCallHelper.tryCallWithVirtualNum(params, new RelatedRealtorCallCallback(this, realtorItemView, contact, rank), new RelatedRealtorCallPermissionAction(this, contact, realtorItemView));
                } else {
                    return;
                }
            }
            // The type checks are separate ifs, but actionType holds a single value, so at most
            // one branch runs.
            if (2 == actionType) {
                this.activity.previewCertificates(contact);
            }
            if (1 == actionType) {
                // rank is turned into a string by concatenation, e.g. rank 0 gives "0".
                this.activity.openRealtorDetail(contact, "old_detail_related", "detail_related", "" + rank, false);
            }
            // 4: open the IM chat with the realtor
            if (4 == actionType && !TextUtils.isEmpty(contact.getChatOpenurl())) {
                String decodeUrl = OldDetailActivity.decodeUrl(contact.getChatOpenurl());
                JSONObject extra = null;
                // extra is created before the put, so if the put throws it is still passed on,
                // without biz_trace.
                try {
                    extra = new JSONObject();
                    extra.put("biz_trace", contact.getBizTraceStr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppUtil.startAdsAppActivity(this.activity.getContext(), AdsUrlBuilder.of(decodeUrl).withAssociateParams(AssociateInfoUtils.buildChatParams(this.associateInfo)).withPageType("old_detail").withLogPb(this.activity.logPb).withExtra(extra).build());
                // Reports click_im after launching the chat. It includes is_login as "1" or "0"
                // from the account state, the tapped rank as realtor_rank, and the literal
                // conversation_id "be_null".
                Report.create("click_im").pageType("old_detail").cardType(this.activity.cardType).enterFrom(this.activity.enterFrom).elementFrom(this.activity.elementFrom).logPd(this.activity.logPb).rank(String.valueOf(this.activity.rank)).originFrom(ReportGlobalData.getInstance().getOriginFrom()).originSearchId(ReportGlobalData.getInstance().getOriginSearchId()).put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0").put("realtor_id", contact.getRealtorId()).put("realtor_rank", String.valueOf(rank)).put("realtor_position", "detail_related").realtorLogPb(contact.getRealtorLogPb()).put("biz_trace", contact.getBizTraceStr()).put("conversation_id", "be_null").associateInfo(AssociateInfoUtils.buildReportParams(this.associateInfo)).send();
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
