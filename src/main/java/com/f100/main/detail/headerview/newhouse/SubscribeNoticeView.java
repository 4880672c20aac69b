/*
 * Renders two subscribe buttons on a new-house detail page and drives the dialogs behind them: one
 * for price-change notices (type 2) and one for opening notices (type 3). The subscribed flags are
 * set from outside through setPriceChangeSubscribed and setOpenSubscribed, and each call redraws
 * both buttons. setData stores the detail info and installs the click handlers. A subscribed
 * button with a callback opens a cancel dialog; otherwise the phone form opens after login. Dialog
 * outcomes go back to the host through SubscribeCallback, and the reporting fields stay "be_null"
 * until their setters are called.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IConfigManagerService;
import com.f100.house_service.service.IFormService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIDialog;

import java.util.ArrayList;

public class SubscribeNoticeView extends LinearLayout implements IDetailSubView {

    /**
     * Host-side receiver of dialog results: the form dismissal reason and note flag, plus
     * requested on or off changes for each subscription.
     */
    public interface SubscribeCallback {
        void onFormResult(int type, int result);

        void onPriceSubscribeChanged(boolean isChecked);

        void onOpenSubscribeChanged(boolean isChecked);
    }

    /**
     * Clickable rows for the price and opening notices. refreshSubscribeState switches their
     * alpha, text and icon.
     */
    private LinearLayout priceContainer;
    private TextView priceText;
    private ImageView priceIcon;
    private LinearLayout openContainer;
    private ImageView openIcon;
    private TextView openText;
    /**
     * Decide both the button look in refreshSubscribeState and whether a click takes the cancel
     * path or the form path.
     */
    public boolean priceSubscribed;
    public boolean openSubscribed;
    public SubscribeCallback submitCallback;
    /**
     * Parsed from the detail id in setData and sent as the group id in the success-popup events.
     * Stays 0 if no id has parsed yet.
     */
    public long houseId;
    public String logPb;
    public String pageType = "be_null";
    private String groupId = "be_null";
    public String cardType = "be_null";
    public String enterFrom = "be_null";
    public String elementFrom = "be_null";
    /**
     * Reported as a string, so the unset value goes out as "-1".
     */
    public int rank = -1;


    private NewHouseDetailInfo detailInfo;
    private ArrayList<AgencyInfo> agencyInfoList;

    /**
     * Returns null when no config service is available. Both cancel-dialog reports send this value
     * as the city id.
     */
    public String getCurrentCityId() {
        IConfigManagerService configManagerService = ServiceProvider.getConfigManagerService();
        return configManagerService != null ? configManagerService.getCurrentCityId() : null;
    }

    /**
     * A subscribed button is dimmed to 0.8 alpha and shows the cancel text and the subscribed
     * icon. An unsubscribed one is fully opaque with the subscribe text and its own icon. Both
     * buttons are redrawn on every call.
     */
    private void refreshSubscribeState() {
        if (priceSubscribed) {
            priceContainer.setAlpha(0.8f);
            priceText.setText(R.string.new_hosue_detail_notification_price_cancel);
            priceIcon.setImageResource(R.drawable.subscribed_notice_icon);
        } else {
            priceContainer.setAlpha(1.0f);
            priceText.setText(R.string.new_hosue_detail_notification_price);
            priceIcon.setImageResource(R.drawable.price_change_icon);
        }
        if (openSubscribed) {
            openContainer.setAlpha(0.8f);
            openText.setText(R.string.new_hosue_detail_notification_open_cancel);
            openIcon.setImageResource(R.drawable.subscribed_notice_icon);
        } else {
            openContainer.setAlpha(1.0f);
            openText.setText(R.string.new_hosue_detail_notification_open);
            openIcon.setImageResource(R.drawable.open_notify_icon);
        }
    }

    public void setAgencyInfoList(ArrayList<AgencyInfo> agencyInfoList) {
        this.agencyInfoList = agencyInfoList;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubmitCallback(SubscribeCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    public void setOpenSubscribed(boolean openSubscribed) {
        this.openSubscribed = openSubscribed;
        refreshSubscribeState();
    }

    public void setPriceChangeSubscribed(boolean priceSubscribed) {
        this.priceSubscribed = priceSubscribed;
        refreshSubscribeState();
    }

    public SubscribeNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public void setData(NewHouseDetailInfo detailInfo) {
        try {
            // A missing or non-numeric id is caught and printed, leaving houseId at its earlier
            // value. The detail info is still stored and the handlers are still installed.
            houseId = Long.parseLong(detailInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.detailInfo = detailInfo;
        // The handlers read the flags at click time, so later calls to the subscribe setters
        // change what a click does without reinstalling the handlers.
        openContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Cancelling needs a callback to report to. Without one, even a subscribed button
                // opens the subscribe form.
                if (openSubscribed && submitCallback != null) {
                    showCancelDialog(3);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_enter_from", pageType);
                    bundle.putString("extra_enter_type", "click_button");
                    // The form opens only after login completes. isSelling is true when the detail
                    // has no social group, and it enables the form's toast.
                    FormDialogs.showAfterLogin(getContext(), () -> showInformDialog(3, detailInfo.getSocialGroup() == null), bundle);
                }
            }
        });
        priceContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (priceSubscribed && submitCallback != null) {
                    showCancelDialog(2);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_enter_from", pageType);
                    bundle.putString("extra_enter_type", "click_button");
                    FormDialogs.showAfterLogin(getContext(), () -> showInformDialog(2, detailInfo.getSocialGroup() == null), bundle);
                }
            }
        });
    }

    /**
     * Looks up the views that refreshSubscribeState and setData use. It runs from the constructor,
     * so the views exist before any setter is called.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_house_detail_notification, this);
        priceContainer = (LinearLayout) findViewById(R.id.ll_new_hosue_detail_notification_price);
        priceIcon = (ImageView) findViewById(R.id.iv_new_hosue_detail_notification_price_icon);
        priceText = (TextView) findViewById(R.id.tv_new_hosue_detail_notification_price);
        openContainer = (LinearLayout) findViewById(R.id.ll_new_hosue_detail_notification_open);
        openIcon = (ImageView) findViewById(R.id.iv_new_hosue_detail_notification_open_icon);
        openText = (TextView) findViewById(R.id.tv_new_hosue_detail_notification_open);
    }

    // type 2: price change notice, type 3: opening notice
    public void showCancelDialog(final int type) {
        // Types other than 2 and 3 throw IllegalArgumentException before any dialog is built or
        // any event is sent.
        StringBuilder message = new StringBuilder();
        if (type == 2) {
            message.append("确定不再订阅变价通知吗？取消订阅后将无法收到最新消息。");
        } else if (type == 3) {
            message.append("确定不再订阅开盘通知吗？取消订阅后将无法收到最新消息。");
        } else {
            throw new IllegalArgumentException("无效的类型");
        }
        // The dialog is not cancelable, so it closes only through its close icon or one of its two
        // buttons. Each of these sends one popup_click event with its own click position.
        new UIDialog.Builder(getContext())
                .setCloseIconRes(R.drawable.ic_dialog_close_gray)
                .setCloseIconColor(com.f100.housedetail.R.color.f_gray_1)
                .setTitle("取消订阅")
                .setMessage(message.toString())
                .setPositiveButtonStyle(com.f100.housedetail.R.style.UI_Button_Yellow)
                .setNegativeButtonStyle(R.style.UI_Button_Gray_Cancel)
                .setPositiveText("确认")
                .setNegativeText("再想想")
                .setBackgroundRes(R.drawable.form_dialog_with_verify_bg)
                .setOnButtonClickListener(new UIDialog.OnButtonClickListener() {
                    @Override
                    public void onNegativeClick(UIDialog dialog) {
                        dialog.dismiss();
                        reportClick("think_again");
                    }

                    @Override
                    public void onCloseClick(UIDialog dialog) {
                        dialog.dismiss();
                        reportClick("close");
                    }

                    @Override
                    public void onPositiveClick(UIDialog dialog) {
                        dialog.dismiss();
                        if (type == 2) {
                            // Confirming asks the host to turn the chosen subscription off. This
                            // view does not change its own flags here.
                            submitCallback.onPriceSubscribeChanged(false);
                        } else {
                            submitCallback.onOpenSubscribeChanged(false);
                        }
                        reportClick("confirm");
                    }

                    private void reportClick(String clickPosition) {
                        Report.create("popup_click")
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .enterFrom(enterFrom)
                                .pageType(pageType)
                                .put("popup_name", "unsubscribe_popup")
                                .elementType("unsubscribe_popup")
                                .put("f_current_city_id", SubscribeNoticeView.this.getCurrentCityId())
                                .clickPosition(clickPosition)
                                .sendWithOriginParams();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
        // The show event is sent right after the dialog is displayed, with the same popup name and
        // element type as its click events.
        Report.create("popup_show")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .enterFrom(enterFrom)
                .pageType(pageType)
                .put("popup_name", "unsubscribe_popup")
                .elementType("unsubscribe_popup")
                .put("f_current_city_id", getCurrentCityId())
                .sendWithOriginParams();
    }

    /**
     * Type 3 uses the opening-notice associate info and the report type on_sell. Type 2 uses the
     * price-change info and change_price. Any other type skips setupForm and reports empty form
     * and click types.
     */
    public void showInformDialog(final int type, boolean isSelling) {
        TelephoneFormDialog formDialog = FormDialogs.createPhoneDialog(getContext());
        formDialog.setToastEnabled(isSelling);
        final String formType;
        String clickType = "";
        if (3 == type) {
            formDialog.setupForm(type, 1, groupId, AssociateInfoUtils.getAssociateInfo(detailInfo.getBeginSellingNotifyAssociateInfo()));
            formType = "on_sell";
            clickType = AssociateInfoUtils.getAssociateInfoString(detailInfo.getBeginSellingNotifyAssociateInfo());
        } else if (2 == type) {
            formDialog.setupForm(type, 1, groupId, AssociateInfoUtils.getAssociateInfo(detailInfo.getChangePriceNotifyAssociateInfo()));
            formType = "change_price";
            clickType = AssociateInfoUtils.getAssociateInfoString(detailInfo.getChangePriceNotifyAssociateInfo());
        } else {
            formType = "";
        }
        formDialog.setPromptMessage("订阅成功，稍后会有置业顾问联系您");
        formDialog.setAgencyInfoList(agencyInfoList);
        formDialog.show();
        // The inform-show event is sent as soon as the form is shown, before the user acts.
        ReportHelper.reportCallInformShow(
                this.pageType,
                logPb,
                this.cardType,
                this.enterFrom,
                this.elementFrom,
                String.valueOf(rank),
                formType,
                clickType);
        // clickType is reassigned above, so the listeners below capture this effectively final
        // copy.
        String finalClickType = clickType;
        formDialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String status_msg, ArrayList<AgencyInfo> agencyInfo) {
                // Each form result sends an inform-click event that carries the agency list turned
                // into a report string.
                ReportHelper.reportCallInformClick(
                        pageType,
                        logPb,
                        cardType,
                        enterFrom,
                        elementFrom,
                        String.valueOf(rank),
                        formType,
                        AgencyInfoUtils.getAgencyReportString(agencyInfo),
                        null,
                        finalClickType,
                        "be_null"
                );
            }
        });
        // The success popup's show, refuse-contact and confirm actions each send one report tagged
        // inform_success. These reports use houseId as the group id, while the form itself was set
        // up with the groupId field.
        formDialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                Report.create("popup_show")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .associateInfo(finalClickType)
                        .logPd(logPb)
                        .groupId(String.valueOf(houseId))
                        .enterFrom(enterFrom)
                        .sendWithOriginParams();
            }

            @Override
            public void onRefuseContactClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .enterFrom(enterFrom)
                        .associateInfo(finalClickType)
                        .logPd(logPb)
                        .groupId(String.valueOf(houseId))
                        .clickPosition("refuse_contact")
                        .sendWithOriginParams();
            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .enterFrom(enterFrom)
                        .associateInfo(finalClickType)
                        .logPd(logPb)
                        .groupId(String.valueOf(houseId))
                        .clickPosition("confirm")
                        .sendWithOriginParams();
            }

            @Override
            public void onSubmitResult(boolean isSubmitSuccess) {
                if (!isSubmitSuccess) {
                    if (type == 2) {
                        submitCallback.onPriceSubscribeChanged(true);
                    } else if (type == 3) {
                        submitCallback.onOpenSubscribeChanged(true);
                    }
                }
            }
        });

        // Whatever the dismissal reason, the reason and the note flag go to the host if a callback
        // is set.
        formDialog.setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int reason, int note_receive) {
                if (submitCallback != null) {
                    submitCallback.onFormResult(reason, note_receive);
                }
            }
        });
    }

    @Override
    public String getName() {
        return "openning_notice";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
