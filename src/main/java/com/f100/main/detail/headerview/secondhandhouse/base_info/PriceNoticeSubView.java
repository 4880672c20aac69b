/*
 * Builds the price-notice block of a second-hand house detail page from one inflated layout.
 * Depending on PriceInfoArea.showType, it shows either a single price-change button or a
 * price-change notice next to a price analysis entry. The host constructs it, sets logPd, position
 * and a dismiss listener, then calls bindPriceInfo, which stores the HouseDetailInfo and wires the
 * click listeners. Notice clicks pass through FormDialogs.showAfterLogin to showInformDialog,
 * which opens a phone form dialog and reports its show, click and success-popup events. Analysis
 * clicks open a web page through openPriceAnalysis.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.associate.AssociateInfoUtils;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.helper.GsonUtils;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceNoticeSubView implements IDetailSubView {
    private View rootView;

    private TextView priceChangeInfoTextView;       //价格变动btn
    private TextView priceChangeNoticeTitleView;
    private FrameLayout priceChangeNoticeContainer;
    private TextView priceAnalysisTitleView;
    private FrameLayout priceAnalysisContainer;
    private View priceChangeInfoContainer;
    private View dividerView;

    /**
     * Sent as the log value in the form-click and success-popup reports. The dialog-show report
     * uses bundle.getLogPb() instead. It is read when each report fires, so a later setLogPd call
     * changes reports for dialogs already open.
     */
    public String logPd;
    /**
     * Reported as the rank string in the form-click report. Nothing in this class assigns it, so
     * it stays 0 unless the host sets it.
     */
    public int position;
    /**
     * Replaced on each bindPriceInfo call. The dialog's click and popup reports read biz trace
     * from this field when they fire, not from the argument given to showInformDialog.
     */
    public HouseDetailInfo houseDetailInfo;
    /**
     * Passed unchanged to every phone dialog as its dismiss listener. It stays null until
     * setFormService is called.
     */
    private DialogDismissListener formService;

    @Override
    public String getName() {
        return "price_notice";
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void stop() {
    }


    public void setFormService(DialogDismissListener formService) {
        this.formService = formService;
    }

    public PriceNoticeSubView(Context context) {
        initViews(context);
    }

    public void setLogPd(String logPd) {
        this.logPd = logPd;
    }

    private void initViews(Context context) {
        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the root's
        // layout params without attaching it. getView hands this root to the host, which places
        // it.
        rootView = LayoutInflater.from(context).inflate(R.layout.detail_old_house_price_change_sub_view2, new LinearLayout(context), false);

        priceChangeInfoTextView = rootView.findViewById(R.id.detail_house_price_change_info);
        priceChangeNoticeTitleView = rootView.findViewById(R.id.price_change_notice_title);
        priceChangeNoticeContainer = rootView.findViewById(R.id.price_change_notice_container);
        priceAnalysisTitleView = rootView.findViewById(R.id.price_analysis_title);
        priceAnalysisContainer = rootView.findViewById(R.id.price_analysis_container);
        priceChangeInfoContainer = rootView.findViewById(R.id.detail_house_price_change_info_container);
        // The divider id comes from the housedetail R class, not from com.f100.android.R like the
        // other views.
        dividerView = rootView.findViewById(com.f100.housedetail.R.id.divider);
    }

    /**
     * Opens the phone subscription form for this house, fills it with report form info from the
     * middle subscription associate info and with agencies resolved from the chosen agency list,
     * then logs a show event. The result listener and the action listener are attached after
     * show() is called.
     */
    private void showInformDialog(HouseDetailInfo houseDetailInfo, HouseReportBundle bundle) {
        TelephoneFormDialog dialog = FormDialogs.createPhoneDialog(rootView.getContext());
        dialog.setupForm(100, 2, bundle.getHouseId(), AssociateInfoUtils.buildReportFormInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()));
        dialog.setAgencyInfoList(PositionUtils.resolveAgencies(AgencyListProvider.create(houseDetailInfo)));
        dialog.setDialogDismissListener(formService);
        dialog.setPageType(11);
        dialog.setTargetType(2);
        // A biz trace that is not valid JSON is printed and skipped. The dialog still shows
        // without it.
        try {
            dialog.setBizTrace(new JSONObject(houseDetailInfo.getBizTrace()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.show();

        // This show event takes its log pb and rank from the bundle. The click event below uses
        // the logPd and position fields instead.
        ReportHelper.reportCallInformShow(bundle.getPageType(),
                bundle.getLogPb(),
                bundle.getCardType(),
                bundle.getEnterFrom(),
                bundle.getElementFrom(),
                bundle.getRank(),
                "change_price",
                AssociateInfoUtils.getAssociateLogInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()));

        // Runs when the form returns a phone number. It reports the click with the ids of the
        // agencies the form recommended.
        dialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String phone, ArrayList<AgencyInfo> recommendedAgencies) {
                ReportHelper.reportCallInformClick(
                        bundle.getPageType(),
                        logPd,
                        bundle.getCardType(),
                        bundle.getEnterFrom(),
                        bundle.getElementFrom(),
                        String.valueOf(position),
                        "change_price",
                        AgencyInfoUtils.getAgencyIds(recommendedAgencies),
                        null,
                        AssociateInfoUtils.getAssociateLogInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()),
                        PriceNoticeSubView.this.houseDetailInfo.getBizTrace());
            }
        });

        // The three popup reports share page type, element type, enter-from, associate info, log
        // value, house id and biz trace. Only the event name and click position differ. Submit
        // results are not reported.
        dialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                Report.create("popup_show")
                        .put("popup_name", "inform_success")
                        .pageType(bundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(bundle.getEnterFrom())
                        .associateInfo(AssociateInfoUtils.getAssociateLogInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()))
                        .logPd(logPd)
                        .groupId(bundle.getHouseId())
                        .put("biz_trace", PriceNoticeSubView.this.houseDetailInfo.getBizTrace())
                        .sendWithOriginParams();
            }

            @Override
            public void onSubmitResult(boolean submitted) {
            }

            @Override
            public void onRefuseContactClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(bundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(bundle.getEnterFrom())
                        .clickPosition("refuse_contact")
                        .associateInfo(AssociateInfoUtils.getAssociateLogInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()))
                        .logPd(logPd)
                        .groupId(bundle.getHouseId())
                        .put("biz_trace", PriceNoticeSubView.this.houseDetailInfo.getBizTrace())
                        .sendWithOriginParams();
            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(bundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(bundle.getEnterFrom())
                        .clickPosition("confirm")
                        .associateInfo(AssociateInfoUtils.getAssociateLogInfo(houseDetailInfo.getMiddleSubscriptionAssociateInfo()))
                        .logPd(logPd)
                        .groupId(bundle.getHouseId())
                        .put("biz_trace", PriceNoticeSubView.this.houseDetailInfo.getBizTrace())
                        .sendWithOriginParams();
            }
        });
    }

    //打开价格分析页
    private void openPriceAnalysis(HouseDetailInfo.PriceInfoArea info, String houseId, HouseReportBundle bundle) {
        // A null or empty analysis path makes the click do nothing: no page opens and no go_detail
        // event is sent.
        if (!TextUtils.isEmpty(info.priceAnalysisUrl)) {
            // The server-supplied path is appended to a fixed prefix exactly as given, with no
            // separator added.
            String url = "https://m.listings.example" + info.priceAnalysisUrl;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("house_id", houseId);
                // Serializes the whole PriceInfoArea with Gson and keeps only its history node for
                // the page. If there is no history, opt returns null, and put with a null value
                // leaves the key out. If parsing fails, whatever keys were already put are still
                // sent.
                jsonObject.put("history", new JSONObject(GsonUtils.toJson(info)).opt("history"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The web view receives the URL, the title and the JSON payload as route params. The
            // go_detail report then fixes enter_from to the old detail page and copies the origin
            // fields from the bundle.
            SmartRouter.buildRoute(rootView.getContext(), "//webview").withParam("KEY_URL", url).withParam("KEY_TITLE", info.analysisTitle).withParam("KEY_DATA", jsonObject.toString()).open();
            Report.create("go_detail")
                    .pageType("price_analysis")
                    .elementFrom(bundle.getElementFrom())
                    .enterFrom("old_detail")
                    .originFrom(bundle.getOriginFrom())
                    .originSearchId(bundle.getOriginSearchId())
                    .logPd(bundle.getLogPb())
                    .rank(bundle.getRank())
                    .send();
        }
    }

    /**
     * Chooses the layout mode from info.showType. A value of 1 shows only the price-change button,
     * and 2 shows the notice and analysis entries with the divider. Both modes set all four
     * visibilities. A value of 0, or any other value, changes nothing, so views keep whatever
     * state the layout or an earlier bind left.
     */
    public void bindPriceInfo(final HouseDetailInfo.PriceInfoArea info, final HouseDetailInfo houseDetailInfo, final String houseId, final HouseReportBundle bundle) {
        this.houseDetailInfo = houseDetailInfo;

        switch (info.showType) {
            case 1:
                priceChangeInfoContainer.setVisibility(View.VISIBLE);
                priceChangeNoticeContainer.setVisibility(View.GONE);
                priceAnalysisContainer.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

                priceChangeInfoTextView.setText(info.changeTitle);
                // Passes the dialog opener to FormDialogs.showAfterLogin as a callback, together
                // with enter-from and enter-type extras. The lambda captures this call's
                // houseDetailInfo and bundle.
                priceChangeInfoContainer.setOnClickListener(view -> {
                    final Bundle loginBundle = new Bundle();
                    loginBundle.putString("extra_enter_from", "old_detail");
                    loginBundle.putString("extra_enter_type", "click_button");
                    FormDialogs.showAfterLogin(rootView.getContext(), () -> showInformDialog(houseDetailInfo, bundle), loginBundle);
                });
                break;
            case 2:
                priceChangeInfoContainer.setVisibility(View.GONE);
                priceChangeNoticeContainer.setVisibility(View.VISIBLE);
                priceAnalysisContainer.setVisibility(View.VISIBLE);

                priceChangeNoticeTitleView.setText(info.changeTitle);
                priceAnalysisTitleView.setText(info.analysisTitle);
                dividerView.setVisibility(View.VISIBLE);


                // Opens the same login-gated form as mode 1, but from the notice entry.
                priceChangeNoticeContainer.setOnClickListener(view -> {
                    final Bundle loginBundle = new Bundle();
                    loginBundle.putString("extra_enter_from", "old_detail");
                    loginBundle.putString("extra_enter_type", "click_button");
                    FormDialogs.showAfterLogin(rootView.getContext(), () -> showInformDialog(houseDetailInfo, bundle), loginBundle);
                });

                // Captures info, houseId and bundle, so the analysis page uses the values from
                // this bind call.
                priceAnalysisContainer.setOnClickListener(view -> openPriceAnalysis(info, houseId, bundle));
                break;
            case 0:
            default:
                break;
        }
    }
}
