/*
 * Shows a loan-consult card on a second-hand house detail page: a description, a minimum down
 * payment and a monthly payment. bindData fills the texts from the down-payment info and wires two
 * buttons. The calculator button reports go_detail and opens the calculator URL. The consult
 * button takes one of two routes, chosen by whether openUrl is empty. With an empty openUrl the
 * user must log in, and then showInformDialog opens a phone form whose lifecycle events are
 * reported. Otherwise it builds an IM URL, opens it and reports click_im. The constructor must
 * inflate the child views before bindData runs.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.DetailPlaceholder;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanConsultView extends LinearLayout implements DetailCardContainer.SubViewPaddingStyle ,IDetailSubView {
    private LinearLayout changeParamButton;
    private TextView descText;
    private TextView downPaymentNumView;
    private TextView monthlyPaymentNumView;
    private TextView consultButton;
    /**
     * bindData sets this field, and the report callbacks inside showInformDialog read biz_trace
     * from it later. Those callbacks therefore need bindData to have run first.
     */
    public HouseDetailInfo detailInfo;
    /**
     * Each phone dialog gets this listener when the dialog is created. Changing the field
     * afterwards does not reach dialogs that are already open.
     */
    private DialogDismissListener formSubmitCallback;

    public void setFormSubmitCallback(DialogDismissListener formSubmitCallback) {
        this.formSubmitCallback = formSubmitCallback;
    }

    public LoanConsultView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void setCustomPadding(View view) {
        // Gives the card container 20 dp of bottom padding, converted to pixels, and zero on the
        // other three sides.
        view.setPadding(0, 0, 0, (int)UIUtils.dip2Px(getContext(), 20));
    }

    /**
     * The constructor calls this, so the five child views are found before bindData uses them. The
     * description text id comes from the housedetail R class; the other ids come from the android
     * R class.
     */
    void initView(final Context context) {
        addView(SkinManager.getInstance().inflate(context, this, R.layout.down_payment_info_subview, true));

        changeParamButton = findViewById(R.id.change_param_btn);
        descText = findViewById(com.f100.housedetail.R.id.desc_text);
        downPaymentNumView = findViewById(R.id.down_payment_num);
        monthlyPaymentNumView = findViewById(R.id.monthly_payment_num);
        consultButton = findViewById(R.id.consult_down_payment_btn);
    }

    /**
     * Creates the phone form for a loan consultation, shows it and reports call_inform show. It
     * then attaches listeners: a form result reports the click along with the returned agencies,
     * and the success popup's show, refuse and confirm actions each send a popup event.
     * houseDetailInfo.downPaymentInfo must be non-null, because setupForm reads it directly.
     */
    public void showInformDialog(HouseDetailInfo houseDetailInfo, HouseReportBundle reportBundle) {
        TelephoneFormDialog phoneDialog = FormDialogs.createPhoneDialog(getContext());
        phoneDialog.setupForm(101, 2, reportBundle.getHouseId(), AssociateInfoUtils.getFormInfo(houseDetailInfo.downPaymentInfo.associateInfo));
        // The chosen-agency list is read through AgencyInfoListProvider, which hands the read to
        // PositionUtils.safeGetList rather than calling getChooseAgencyInfoList here.
        phoneDialog.setAgencyInfoList(PositionUtils.safeGetList(AgencyInfoListProvider.create(houseDetailInfo)));
        phoneDialog.setPageType(13);
        phoneDialog.setTargetType(2);
        // If the biz trace is not valid JSON, only a stack trace is printed; the dialog still
        // opens without a biz trace.
        try {
            phoneDialog.setBizTrace(new JSONObject(houseDetailInfo.getBizTrace()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        phoneDialog.show();
        // The literal "loan" marks this entry point in the show report. The associate info is read
        // through a lambda that is passed to PositionUtils.safeGetObject.
        ReportHelper.reportCallInformShow(reportBundle.getPageType(), reportBundle.getLogPb(), reportBundle.getCardType(), reportBundle.getEnterFrom(), reportBundle.getElementFrom(), reportBundle.getRank(), "loan",
                AssociateInfoUtils.getReportParams((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo)));
        phoneDialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String token, ArrayList<AgencyInfo> agencies) {
                // The biz_trace value here comes from the detailInfo field rather than from the
                // houseDetailInfo argument, which is why bindData must have run.
                ReportHelper.reportCallInformClick(reportBundle.getPageType(), reportBundle.getLogPb(), reportBundle.getCardType(), reportBundle.getEnterFrom(), reportBundle.getElementFrom(), reportBundle.getRank(), "loan",
                        AgencyInfoUtils.getAgencyReportInfo(agencies), null, AssociateInfoUtils.getReportParams((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo)),
                        detailInfo.getBizTrace());
            }
        });

        phoneDialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                Report.create("popup_show").put("popup_name", "inform_success").pageType(reportBundle.getPageType()).elementType("inform_success").enterFrom(reportBundle.getEnterFrom())
                        .associateInfo(AssociateInfoUtils.getReportParams((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo)))
                        .logPd(reportBundle.getLogPb())
                        .groupId(reportBundle.getHouseId())
                        .put("biz_trace", detailInfo.getBizTrace()).sendWithOriginParams();

            }

            @Override
            public void onSubmitResult(boolean useMobileWhenLogin) {

            }

            @Override
            public void onRefuseContactClick() {
                Report.create("popup_click").put("popup_name", "inform_success").pageType(reportBundle.getPageType()).elementType("inform_success").enterFrom(reportBundle.getEnterFrom())
                        .clickPosition("refuse_contact")
                        .associateInfo(AssociateInfoUtils.getReportParams((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo)))
                        .logPd(reportBundle.getLogPb())
                        .groupId(reportBundle.getHouseId())
                        .put("biz_trace", detailInfo.getBizTrace()).sendWithOriginParams();
            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click").put("popup_name", "inform_success").pageType(reportBundle.getPageType()).elementType("inform_success").enterFrom(reportBundle.getEnterFrom())
                        .clickPosition("confirm")
                        .associateInfo(AssociateInfoUtils.getReportParams((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo)))
                        .logPd(reportBundle.getLogPb())
                        .groupId(reportBundle.getHouseId())
                        .put("biz_trace", detailInfo.getBizTrace()).sendWithOriginParams();
            }
        });

        // Passes the callback held at this moment. If none was set, null is passed on as is.
        phoneDialog.setDialogDismissListener(formSubmitCallback);
    }

    /**
     * The one-argument constructor delegates here, so inflating and looking up the child views
     * happens before any bindData call.
     */
    public LoanConsultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Fills the three texts from houseDetailInfo.downPaymentInfo, which must be non-null, and sets
     * both click listeners. Calling it again replaces the listeners and the stored detailInfo.
     * houseId is used only in the IM URL, and realtorContact only in the click_im report.
     */
    public void bindData(final HouseDetailInfo houseDetailInfo,
                         String houseId,
                         final HouseReportBundle reportBundle,
                         final Contact realtorContact) {
        // Stored first, so the dialog callbacks created later can read the biz trace from this
        // field.
        detailInfo = houseDetailInfo;
        final HouseDetailInfo.DownPaymentInfo downPayment = houseDetailInfo.downPaymentInfo;
        descText.setText(downPayment.text);
        downPaymentNumView.setText(downPayment.minDownPayment);
        monthlyPaymentNumView.setText(downPayment.monthlyPayment);

        changeParamButton.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onClickView(final View v) {
                // Reports go_detail with the fixed page type debit_calculator and enter_from
                // old_detail before opening calculatorUrl.
                Report.create("go_detail")
                        .pageType("debit_calculator")
                        .elementFrom("loan_consult")
                        .enterFrom("old_detail")
                        .originFrom(reportBundle.getOriginFrom())
                        .rank(reportBundle.getRank())
                        .originSearchId(reportBundle.getOriginSearchId())
                        .logPd(reportBundle.getLogPb())
                        .send();

                AppUtil.startAdsAppActivity(getContext(), downPayment.calculatorUrl);
            }
        });

        consultButton.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onClickView(View v) {
                // An empty openUrl selects the form route: login comes first, then the phone
                // dialog. A non-empty openUrl selects the IM route.
                if (TextUtils.isEmpty(downPayment.openUrl)) {
                    Bundle extra = new Bundle();
                    // enter_from is the page_type currently stored in the DataCenter for this
                    // context.
                    extra.putString("extra_enter_from", DataCenter.of(getContext()).getString("page_type"));
                    extra.putString("extra_enter_type", "click_button");
                    FormDialogs.showAfterLogin(getContext(), () -> showInformDialog(houseDetailInfo, reportBundle), extra);
                } else {
                    BusProvider.post(new DetailPlaceholder());
                    AssociateInfo.IMInfo imInfo = AssociateInfoUtils.getImInfo((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo));
                    JSONObject info = null;
                    // The object is created before put runs, so if put throws, the URL still gets
                    // an empty extras object instead of null.
                    try {
                        info = new JSONObject();
                        info.put("biz_trace", houseDetailInfo.getBizTrace());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // openUrl goes through decodeUrl first. IM info, page type "old_detail",
                    // house id and the extras are then added.
                    String im = AdsUrlBuilder.create(HouseDetailUtils.decodeUrl(downPayment.openUrl)).setImInfo(imInfo).setPageType("old_detail").setHouseId(houseId).setExtraParams(info).build();
                    AppUtil.startAdsAppActivity(getContext(), im);

                    // conversation_id and realtor_rank are sent as fixed values, and is_login
                    // reflects the login state at click time. The realtor id and log_pb come from
                    // providers that wrap realtorContact, so the contact is read only when
                    // PositionUtils.safeGetString calls the provider.
                    Report.create("click_im")
                            .pageType("old_detail")
                            .cardType(reportBundle.getCardType())
                            .enterFrom(reportBundle.getEnterFrom())
                            .elementFrom(reportBundle.getElementFrom())
                            .logPd(reportBundle.getLogPb())
                            .rank(reportBundle.getRank())
                            .originFrom(reportBundle.getOriginFrom())
                            .originSearchId(reportBundle.getOriginSearchId())
                            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                            .put("conversation_id", "")
                            .put("realtor_id", PositionUtils.safeGetString(RealtorIdProvider.create(realtorContact)))
                            .put("realtor_rank", "0")
                            .put("realtor_position", "loan")
                            .realtorLogPb(PositionUtils.safeGetString(RealtorLogPbProvider.create(realtorContact)))
                            .put("source_from", "loan")
                            .associateInfo(PositionUtils.safeGetString(() -> AssociateInfoUtils.getReportParamsString((AssociateInfo) PositionUtils.safeGetObject(() -> houseDetailInfo.downPaymentInfo.associateInfo))))
                            .send();
                }
            }
        });
    }

    /**
     * The full-width and divider answers are all delegated to SubViewDefaults, with this view
     * passed in.
     */
    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        // The same string is used as element_from in the calculator's go_detail report.
        return "loan_consult";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void stop() {

    }
}
