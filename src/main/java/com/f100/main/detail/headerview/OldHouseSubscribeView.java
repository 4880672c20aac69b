/*
 * A subscribe card whose only interaction is a submit button. A click first checks the network,
 * then hands FormDialogs.showAfterLogin a bundle describing the entry point and a lambda that
 * opens the phone form dialog through showSubmitDialog(7, true). The dialog is filled from state
 * set earlier by submitReport, setReportFormInfo, setBizTrace and setVerifyCallback.
 * submitCallback is called without a null check, so setSubmitCallback must run before the user
 * clicks. Whenever the dialog is dismissed, the house id is stored in the subscribe DB and the
 * card hides itself.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.associate.AssociateInfo;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.headerview.callback.SubmitListener;
import com.f100.main.detail.headerview.callback.ReportFormView;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog2;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.DebouncedClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class OldHouseSubscribeView extends RelativeLayout implements ReportFormView, DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    /**
     * Set by submitReport; passed to the dialog form and used as the id stored in the subscribe DB
     * on dismiss.
     */
    public String houseId;
    private TextView submitButton;
    private Context context;
    private String deviceId;

    private String formSource;
    public SubmitListener submitCallback;
    public FormActionListener verifyCallback;
    /**
     * Handed unchanged to the dialog through setBizTrace each time it is opened.
     */
    private JSONObject bizTrace;
    private AssociateInfo.ReportFormInfo reportFormInfo;
    private String succeedToast;
    private String sourceType;

    public OldHouseSubscribeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View root = SkinManager.getInstance().inflate(context, this, R.layout.old_house_subscribe_layout_v2, true);
        addView(root);

        // The sub_btn view is used as a TextView here, so only TextView behaviour is relied on.
        submitButton = (TextView) findViewById(com.f100.housedetail.R.id.sub_btn);
        deviceId = AccountHelper.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppLog.getServerDeviceId();
        }
        bindListeners();
    }

    @Override
    public void resetForm() {
    }

    private void bindListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // Offline: a toast is shown and no dialog or login flow starts.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络异常");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("extra_enter_from", "old_detail");
                bundle.putString("extra_enter_type", "click_button");
                // The bundle records where the request came from; showAfterLogin decides when the
                // lambda that opens the dialog runs.
                FormDialogs.showAfterLogin(OldHouseSubscribeView.this.getContext(), () -> showSubmitDialog(7, true), bundle);

            }
        });

    }


    @Override
    public void setBizTrace(JSONObject bizTrace) {
        this.bizTrace = bizTrace;
    }

    @Override
    public void setReportFormInfo(AssociateInfo.ReportFormInfo info) {
        reportFormInfo = info;
    }

    @Override
    public void setSubmitCallback(SubmitListener callback) {
        this.submitCallback = callback;
    }

    @Override
    public void setSucceedToastText(String succeedToast) {
        this.succeedToast = succeedToast;
    }

    @Override
    public void setVerifyCallback(FormActionListener verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    /**
     * type and showToast are passed to the dialog; the second setupForm argument is always 2 here.
     */
    public void showSubmitDialog(int type, boolean showToast) {
        TelephoneFormDialog2 dialog = FormDialogs.createPhoneDialog(getContext());
        dialog.setupForm(type, 2, houseId, reportFormInfo);
        dialog.setToastEnabled(showToast);
        dialog.setPromptMessage("提交成功，经纪人将尽快与您联系");
        dialog.setBizTrace(bizTrace);
        dialog.show();
        // onFailure is called right after the dialog is shown, before the user enters anything;
        // onSuccess comes later, only when the dialog reports a form result.
        submitCallback.onFailure();
        // 表单提交后
        dialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String cellPhone, ArrayList<AgencyInfo> agencyInfoList) {
                submitCallback.onSuccess();
            }
        });

        dialog.setFormActionListener(verifyCallback);

        dialog.setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int result, int submitType) {

                IHouseSubScribeDBService service = ServiceProvider.getHouseSubscribeDBService();
                if (service != null) {
                    service.insertHouseId(houseId);
                }

                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void submitReport(String houseId, String sourceType, String formSource) {
        this.houseId = houseId;
        this.formSource = formSource;
        this.sourceType = sourceType;
    }

    @Override
    public boolean isFullWidth() {
        // When SubViewDefaults returns true, SubViewContainer.addSubView clears all of the card's
        // padding.
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public boolean hasTopDivider() {
        // Always false, so SubViewContainer keeps its card background for this view.
        return false;
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void setCustomPadding(View container) {

    }

    @Override
    public String getName() {
        // The same name HouseSubscribeView reports.
        return "report";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }

}
