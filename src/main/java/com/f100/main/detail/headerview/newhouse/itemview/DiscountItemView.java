/*
 * Shows one discount offer row and runs what its action button leads to. bind fills the type,
 * title and subtitle labels, hiding each one whose text is empty, and wires the action button. A
 * tap reports click_options and notifies DiscountClickListener. It then either opens a login-gated
 * phone form through showInformDialog when the offer has no activity URL, or opens that URL, first
 * adding associate and report parameters for action type 4. reportBundle, dataProvider and the
 * offer's fields feed both the form and every analytics event it sends.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.util.AppUtil;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;

public class DiscountItemView extends RelativeLayout {

    private TextView itemTypeView;
    private TextView actionView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Set by bind and read again when the form opens, so a later bind changes which offer the form
     * describes.
     */
    public NewHouseDiscountInfo discountInfo;
    /**
     * Must be set through setReportBundle before the action button is tapped, because every tap
     * branch reads it without a null check.
     */
    public HouseReportBundle reportBundle;
    public DiscountClickListener clickCallback;
    public DiscountDataProvider dataProvider;

    /**
     * Passed to the form dialog as its dismiss listener; it stays null unless setSubmitCallback is
     * called.
     */
    private DialogDismissListener formCallback;

    /**
     * Chooses between the two row layouts. It is fixed at construction, because initViews inflates
     * only once.
     */
    private boolean newStyle;

    /**
     * Reached only after login, through FormDialogs.showAfterLogin in the tap handler. The form
     * title, description, success prompt and button text all come from the offer; the prompt joins
     * the success tip and its subtitle with a full-width comma. The provider's count serves as
     * both the count passed to setupForm and the target type.
     */
    public void showInformDialog() {
        TelephoneFormDialog dialog = FormDialogs.createPhoneDialog(getContext());
        dialog.setupForm(6, dataProvider.getCount(), reportBundle.getHouseId(), AssociateInfoUtils.toFormAssociateInfo(discountInfo.getAssociateInfo()));
        // The success toast is enabled only when the provider has no social group.
        dialog.setToastEnabled(dataProvider.getSocialGroup() == null);
        dialog.setAgencyInfoList(dataProvider.getAgencyList());
        dialog.setFormTitle(discountInfo.getDialogTitle());
        dialog.setDescription(discountInfo.getDialogSubTitle());
        dialog.setPromptMessage(discountInfo.getDialogSuccessTip() + "，" + discountInfo.getDialogSuccessSubTitle());
        // The page field arrives as a string and is parsed to an int inside
        // PositionUtils.safeCall.
        dialog.setPageType(PositionUtils.safeCall(() -> {
            return Integer.parseInt(discountInfo.getPage());
        }));
        dialog.setConfirmText(discountInfo.getDialogButtonText());
        dialog.setTargetType(dataProvider.getCount());
        dialog.show();
        dialog.setDialogDismissListener(formCallback);

        // All three popup events use popup_name "inform_success". Only the click events carry a
        // click position, and onSubmitResult sends nothing.
        dialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                Report.create("popup_show")
                        .put("popup_name", "inform_success")
                        .pageType(reportBundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(reportBundle.getEnterFrom())
                        .logPd(reportBundle.getLogPb())
                        .groupId(dataProvider.getGroupId())
                        .associateInfo(AssociateInfoUtils.toReportAssociateInfo(discountInfo.getAssociateInfo()))
                        .sendWithOriginParams();
            }

            @Override
            public void onRefuseContactClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(reportBundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(reportBundle.getEnterFrom())
                        .clickPosition("refuse_contact")
                        .logPd(reportBundle.getLogPb())
                        .groupId(dataProvider.getGroupId())
                        .associateInfo(AssociateInfoUtils.toReportAssociateInfo(discountInfo.getAssociateInfo()))
                        .sendWithOriginParams();
            }

            @Override
            public void onSubmitResult(boolean b) {

            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(reportBundle.getPageType())
                        .elementType("inform_success")
                        .enterFrom(reportBundle.getEnterFrom())
                        .clickPosition("confirm")
                        .logPd(reportBundle.getLogPb())
                        .groupId(dataProvider.getGroupId())
                        .associateInfo(AssociateInfoUtils.toReportAssociateInfo(discountInfo.getAssociateInfo()))
                        .sendWithOriginParams();
            }
        });

        // Sent once each time the form opens, with position coupon. It goes through send(), unlike
        // the popup events above, which use sendWithOriginParams.
        Report.create("inform_show")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .enterFrom(reportBundle.getEnterFrom())
                .pageType(reportBundle.getPageType())
                .elementType("inform_popup")
                .rank(reportBundle.getRank())
                .logPd(reportBundle.getLogPb())
                .groupId(dataProvider.getGroupId())
                .associateInfo(AssociateInfoUtils.toReportAssociateInfo(discountInfo.getAssociateInfo()))
                .put("position", "coupon")
                .send();

        dialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String s, ArrayList<AgencyInfo> params) {
                // Sent when the form hands back a result; the returned string and agency list are
                // not read.
                Report.create("click_confirm")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .enterFrom(reportBundle.getEnterFrom())
                .pageType(reportBundle.getPageType())
                .logPd(reportBundle.getLogPb())
                .rank(reportBundle.getRank())
                .groupId(dataProvider.getGroupId())
                .associateInfo(AssociateInfoUtils.toReportAssociateInfo(discountInfo.getAssociateInfo()))
                .put("position", "coupon")
                .send();
            }
        });
    }

    public void setClickCallback(DiscountClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setReportBundle(HouseReportBundle reportBundle) {
        this.reportBundle = reportBundle;
    }

    public void setSubmitCallback(DialogDismissListener formDialogListener) {
        this.formCallback = formDialogListener;
    }

    public DiscountItemView(Context context, boolean newStyle) {
        super(context);
        this.newStyle = newStyle;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(newStyle ? R.layout.new_house_discount_item_layout_new : R.layout.new_house_discount_item_layout, this);
        itemTypeView = findViewById(com.f100.housedetail.R.id.item_type);
        actionView = findViewById(R.id.action_type);
        titleView = findViewById(R.id.discount_title);
        subTitleView = findViewById(R.id.discount_sub_title);
    }

    /**
     * A null discountInfo is still stored but leaves every label as it was. dataProvider is stored
     * without a check and is read only when the form opens.
     */
    public void bind(NewHouseDiscountInfo discountInfo, DiscountDataProvider dataProvider) {
        this.discountInfo = discountInfo;
        this.dataProvider = dataProvider;
        if (discountInfo != null) {
            if (!TextUtils.isEmpty(discountInfo.getItemDesc())) {
                UIUtils.setText(itemTypeView, discountInfo.getItemDesc());
                UIUtils.setViewVisibility(itemTypeView, VISIBLE);
            } else {
                UIUtils.setViewVisibility(itemTypeView, GONE);
            }
            if (!TextUtils.isEmpty(discountInfo.getActionDesc())) {
                UIUtils.setText(actionView, discountInfo.getActionDesc());
                UIUtils.setViewVisibility(actionView, VISIBLE);
                actionView.setOnClickListener(new ClickListenerAdapter() {
                    @Override
                    public void onViewClick(View v) {
                        // search_id and impr_id are pulled out of the log_pb value. action_type
                        // carries the offer's item type, read through the field.
                        Report.create("click_options")
                                .pageType(reportBundle.getPageType())
                                .elementType("coupon")
                                .rank(reportBundle.getRank())
                                .enterFrom(reportBundle.getEnterFrom())
                                .groupId(reportBundle.getHouseId())
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .searchId(ReportConverter.getKeyFromLogPb(reportBundle.getLogPb(), "search_id"))
                                .put("impr_id", ReportConverter.getKeyFromLogPb(reportBundle.getLogPb(), "impr_id"))
                                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                                .put("action_type", String.valueOf(DiscountItemView.this.discountInfo.getItemType()))
                                .send();
                        // The host is told before any navigation, so it hears about taps on both
                        // the form branch and the URL branch.
                        if (clickCallback != null) {
                            clickCallback.onDiscountClick(discountInfo);
                        }
                        // An empty activity URL sends the tap to the phone form. The bundle
                        // records the current page type as enter_from and click_button as the
                        // enter type, and the return stops the URL code from running.
                        if (TextUtils.isEmpty(discountInfo.getActivityUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_enter_from", DataCenter.of(getContext()).getString("page_type"));
                            bundle.putString("extra_enter_type", "click_button");
                            FormDialogs.showAfterLogin(getContext(), () -> showInformDialog(), bundle);
                            return;
                        }


                        // Only action types 3 and 4 set a URL, so any other type with an activity
                        // URL reaches startAdsAppActivity with an empty string.
                        String url = "";

                        // Type 3 opens the activity URL unchanged.
                        if (discountInfo.getActionType() == 3) {
                            url = discountInfo.getActivityUrl();
                        }

                        // 拼接带关联参数的链接并上报
                        if (discountInfo.getActionType() == 4) {
                            // Type 4 adds associate info, page type and log_pb to the URL before
                            // opening it.
                            url = AdsUrlBuilder.create(discountInfo.getActivityUrl())
                                    .associateInfo(AssociateInfoUtils.toUrlAssociateInfo(discountInfo.getAssociateInfo()))
                                    .pageType(reportBundle.getPageType())
                                    .logPb(reportBundle.getLogPb())
                                    .build();

                            // click_im is sent with realtor_rank fixed at 0 and is_login as 1 or 0
                            // from the current account state.
                            Report.create("click_im")
                                    .groupId(reportBundle.getHouseId())
                                    .pageType(reportBundle.getPageType())
                                    .cardType(reportBundle.getCardType())
                                    .enterFrom(reportBundle.getEnterFrom())
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                                    .logPd(reportBundle.getLogPb())
                                    .rank(String.valueOf(reportBundle.getRank()))
                                    .put("is_login", AccountUtils.isLogin(getContext()) ? "1" : "0")
                                    .put("realtor_rank", "0")
                                    .put("realtor_id", discountInfo.getRealtorId())
                                    .put("position", "coupon")
                                    .associateInfo(AssociateInfoUtils.toImReportAssociateInfo(discountInfo.getAssociateInfo()))
                                    .eventTrackingId("107646")
                                    .send();
                        }

                        AppUtil.startAdsAppActivity(getContext(), url);
                    }
                });
            } else {
                UIUtils.setViewVisibility(actionView, GONE);
            }
            // Visibility is decided from the same strings that setText writes next, so an empty
            // title or subtitle is hidden instead of showing blank.
            UIUtils.setViewVisibility(titleView, TextUtils.isEmpty(discountInfo.getDiscountContent()) ? GONE : VISIBLE);
            UIUtils.setViewVisibility(subTitleView, TextUtils.isEmpty(discountInfo.getDiscountSubContent()) ? GONE : VISIBLE);
            UIUtils.setText(titleView, discountInfo.getDiscountContent());
            UIUtils.setText(subTitleView, discountInfo.getDiscountSubContent());
        }
    }

    public interface DiscountClickListener {
        void onDiscountClick(NewHouseDiscountInfo discountInfo);
    }
}
