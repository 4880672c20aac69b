/*
 * Shows a phone-number form dialog and submits the entered number as a call report. The
 * constructor sizes the window and wires the views. setupPhoneInput prefills a cached phone,
 * installs a keyboard-detecting layout listener and binds the confirm button; setupForm runs it
 * again when the host sets the form type. The host fills other state through the FormDialogHost
 * setters, and submitReport reads it later. On confirm, a valid number goes either to the page
 * listener or to submitReport, whose response shows the result or a verify dialog. Dismissal
 * unregisters from the message bus and removes both layout listeners.
 */
package com.f100.main.detail.viewhelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.report.LogReporter;
import com.f100.associate.AssociateControlInfo;
import com.f100.associate.AssociateInfo;
import com.f100.associate.FormSubmitResponse;
import com.f100.associate.utils.AssociateFormUtils;
import com.f100.associate.utils.AssociateFormUtils.PhoneCheckResult;
import com.f100.framework.baseapp.impl.AbSettings;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.IFormService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.MainHandler;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.search.config.model.CallReportData;
import com.google.gson.JsonArray;
import com.ss.android.account.AccountHelper;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.account.utils.KeyboardController;
import com.ss.android.account.v2.sms.PrivacyLinkSpan;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.TextViewUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Inherits the base dialog behaviour from TelephoneFormDialog2 and exposes the FormDialogHost
 * setters, so callers can set titles, listeners and report fields before showing it.
 */
public class TelephoneFormDialog extends TelephoneFormDialog2 implements IFormService.FormDialogHost {
    private int formType;
    private int formSubType;
    public String houseId3;
    private AssociateInfo.ReportFormInfo reportFormInfo2;
    private DialogDismissListener serviceCallback;
    private TextView confirmButton;
    private View closeView2;
    private String descriptionText2;
    private String promptMessage;
    private JSONObject bizTraceInfo;
    private TextView phoneErrorTip2;
    private View phoneErrorTipLine;
    private TextView protocolText;
    /**
     * False while a cached phone is shown read-only. The layout listener sets it to true on the
     * first keyboard appearance, so the unlock step runs once per setupPhoneInput call.
     */
    boolean keyboardPending;// 键盘已经弹出
    View decorView2;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private String reportSource;
    public IFormService.FormResultListener submitListener;
    public IFormService.PageListener resultListener2; // 提交结果回调
    private VerifyDialog verifyDialog;
    Activity hostActivity;
    /**
     * Holds the phone returned by the last successful checkPhone, which is what the listeners and
     * submitReport receive instead of the raw input.
     */
    String resolvedPhone = "";
    boolean phoneRequired = true;

    public TextView titleView2; //标题
    public TextView descriptionView; // 描述

    public EditText phoneInput2; // 电话框
    /**
     * -1 means unset; submitReport only overrides the report's page and target type when a setter
     * stored another value.
     */
    private int pageType2 = -1;
    private int targetType2 = -1;
    /**
     * Replaced by a copy in setAgencyInfoList. submitReport converts it to JSON, and onFormResult
     * receives it as is.
     */
    public ArrayList<AgencyInfo> agencyList = new ArrayList<>();

    private void initViews(Context context) {
        setContentView(com.f100.android.R.layout.telephone_form_dialog_with_verify);

        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the screen width less 70 dp, e.g. a 1080 px screen at density 3 gives 1080
            // - 210 = 870 px; height follows the content.
            lp.width = UIUtils.getScreenWidth(context) - UIUtils.dip2Pixel(context, 70);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawableResource(com.f100.housedetail.R.color.transparent);
            // The changed attributes are applied through onWindowAttributesChanged, and the
            // transparent window background leaves only the layout's own drawables visible.
            onWindowAttributesChanged(lp);
        }

        setCanceledOnTouchOutside(true);

        titleView2 = findViewById(com.f100.housedetail.R.id.subscribe_title);
        closeView2 = findViewById(com.f100.android.R.id.source_close);
        phoneErrorTip2 = findViewById(com.f100.android.R.id.phone_number_error_tip);
        phoneErrorTipLine = findViewById(com.f100.android.R.id.phone_number_error_tip_line);
        descriptionView = findViewById(com.f100.android.R.id.dialog_description);
        phoneInput2 = findViewById(com.f100.android.R.id.input_phone_number);
        confirmButton = findViewById(com.f100.housedetail.R.id.dialog_confirm);
        protocolText = findViewById(com.f100.housedetail.R.id.protocol_state);
        // Runs before the text watcher is attached. setupForm calls it again later, which re-reads
        // the cached phone and replaces the layout and click listeners.
        setupPhoneInput();
        phoneInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error tip that a failed phone check showed.
                hidePhoneError();
            }
        });
        protocolText.setText(buildPrivacyText());
        // The link span only reacts to taps when LinkMovementMethod is set, and the transparent
        // highlight keeps the tapped span from being tinted.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        closeView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                KeyboardController.hideKeyboard(context, phoneInput2.getWindowToken());
                TelephoneFormDialog.this.dismiss();
            }
        });

        // This registration is paired with the unregister in the dismiss listener, so each
        // construct-and-dismiss cycle leaves no bus subscription behind.
        MessageBus.getInstance().register(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MessageBus.getInstance().unregister(TelephoneFormDialog.this);
                if (decorView2 != null && keyboardLayoutListener != null) {
                    decorView2.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
                }
                // This listener replaces TelephoneFormDialog2's, so the listener its constructor
                // added is removed here too.
                if (decorView != null && layoutListener != null) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        });
    }

    @Override
    public void setAgencyInfoList(List<AgencyInfo> list) {
        // Copies the list so later changes by the caller are not seen; null becomes an empty list,
        // so submitReport and onFormResult never get null.
        agencyList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void setReportSource(String from) {
        reportSource = from;
    }

    @Override
    public void setDialogDismissListener(DialogDismissListener listener) {
        serviceCallback = listener;
    }

    @Override
    public void setPromptMessage(@NonNull String text) {
        super.setPromptMessage(text);
    }

    @Override
    public void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }


    @Override
    public void setPageType(int type) {
        pageType2 = type;
    }

    @Override
    public void setTargetType(int type) {
        targetType2 = type;
    }

    @Override
    public void setBizTrace(JSONObject bizTrace) {
        bizTraceInfo = bizTrace;
    }

    @Override
    public void setReportFormInfo(AssociateInfo.ReportFormInfo reportFormInfo2) {
        this.reportFormInfo2 = reportFormInfo2;
    }

    @Override
    public void setConfirmText(@NonNull String text) {
        UIUtils.setText(confirmButton, text);
    }

    @Override
    public void setFormTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            TextViewUtils.setText(titleView2, title);
        }
    }

    @Override
    public void setDescription(@NonNull String description) {
        // texts configured in settings take precedence
        if (settingsText != null) {
            return;
        }
        // settingsText is only set by setupForm, so a description given before setupForm is shown,
        // while one given after a settings override was found is dropped. setupForm's switch also
        // rewrites the description for known form types.
        descriptionText2 = description;
        if (descriptionView != null) {
            TextViewUtils.setText(descriptionView, descriptionText2);
        }
    }

    /**
     * Filled by setupForm from the settings entry named "form_" plus the report source, e.g.
     * source "abc" looks up "form_abc". It is left unchanged when reportFormInfo is null, never
     * cleared, and once set it blocks setDescription.
     */
    JSONObject settingsText = null;

    @Override
    public void setupForm(int type, int subType, String houseId, AssociateInfo.ReportFormInfo reportFormInfo) {

        formType = type;
        formSubType = subType;
        houseId3 = houseId;
        // Resets the input from the cached phone each time the form is configured, so a phone
        // cached since construction is picked up.
        setupPhoneInput();
        setReportFormInfo(reportFormInfo);

        // Each listed type sets the title, description and button text. Subtype 2 changes the
        // description wording for types 0 and 7, and unlisted types keep the texts already shown.
        switch (formType) {
            case 0:
                titleView2.setText("询底价");
                if (formSubType == 2) {
                    descriptionView.setText("提交后，我们将匹配专业的经纪人，为您提供优质的咨询服务。");
                } else {
                    descriptionView.setText("提交后，我们将匹配专业的置业顾问，为您提供优质的咨询服务。");
                }
                confirmButton.setText("获取底价");
                break;
            case 1:
                titleView2.setText("咨询经纪人");
                descriptionView.setText("提交后，我们将匹配专业的经纪人，为您提供优质的咨询服务。");
                confirmButton.setText("立即咨询");
                break;
            case 2:
                titleView2.setText("变价通知");
                confirmButton.setText("提交");
                descriptionView.setText("订阅后，楼盘变价信息会及时发送到您的手机。");
                break;
            case 3:
                titleView2.setText("开盘通知");
                descriptionView.setText("订阅后，楼盘开盘信息会及时发送到您的手机。");
                confirmButton.setText("提交");
                break;
            case 8:
                titleView2.setText("免费预约");
                descriptionView.setText("预约后，我们将匹配专业的经纪人，为您提供优质的咨询服务。");
                confirmButton.setText("立即预约");
                break;
            case 6:
                titleView2.setText("领取优惠");
                confirmButton.setText("领取优惠");
                descriptionView.setText("提交后，我们将匹配专业的置业顾问，为您提供优惠咨询服务。");
                break;
            case 5:

                titleView2.setText("预约看房");
                descriptionView.setText("很抱歉，该经纪人暂未开通该服务，请留下您的联系方式，我们会立即短信告知对方，方便与您联系。");
                confirmButton.setText("立即预约");
                break;
            case 7:

                titleView2.setText("房源订阅");
                confirmButton.setText("立即订阅");
                switch (formSubType) {
                    case 2:
                        descriptionView.setText("订阅后，房源价格、售卖信息若有变动，经纪人将第一时间与您联系。");
                        break;
                    default:
                        descriptionView.setText("订阅后，房源价格、售卖信息若有变动，置业顾问将第一时间与您联系。");
                        break;
                }
                break;
            case 100:
                titleView2.setText("变价通知");
                descriptionView.setText("订阅后，楼盘变价信息会及时发送到您的手机。");
                confirmButton.setText("提交");
                break;
            case 101:
                titleView2.setText("首付咨询");
                descriptionView.setText("订阅首付咨询，房源首付信息会及时发送到您的手机。");
                confirmButton.setText("提交");
                break;
            default:
                break;
        }

        // Settings texts are applied after the switch, so they take precedence over the per-type
        // defaults.
        if (reportFormInfo != null) {
            settingsText = AbSettings.inst().getSettingsTextOf("form_" + reportFormInfo.getSource());
        }

        if (settingsText != null) {
            // Keys are read in the order title, content, submit. A missing key throws and stops
            // there, e.g. with only title and content present, the button keeps the switch text.
            try {
                UIUtils.setText(titleView2, settingsText.getString("title"));
                UIUtils.setText(descriptionView, settingsText.getString("content"));
                UIUtils.setText(confirmButton, settingsText.getString("submit"));
            } catch (Throwable ignored) {
            }
        }

    }

    public TelephoneFormDialog(@NonNull Context context) {
        super(context);
        hostActivity = ActivityUtils.getActivity(context);
        initViews(context);
    }

    /**
     * Only a response whose control info has verifyType 3 and dialog info leads to the verify
     * dialog; a null response or any other case shows the plain result.
     */
    public void handleSubmitResponse(FormSubmitResponse response) {
        if (null == response || null == response.getControlInfo()
                || response.getControlInfo().verifyType != 3
                || null == response.getControlInfo().dialogInfo) {

            showSubmitResult();
        } else {
            // The verify dialog is built once from the first qualifying response, including its
            // associateId. Later responses dismiss and reuse it, so its texts stay those of the
            // first response.
            if (null == verifyDialog) {
                AssociateControlInfo controlInfo = response.getControlInfo();
                VerifyDialog.VerifyInfo verifyInfo = new VerifyDialog.VerifyInfo(
                        controlInfo.dialogInfo.title,
                        controlInfo.dialogInfo.content,
                        controlInfo.dialogInfo.confirmBtnText,
                        controlInfo.dialogInfo.cancelBtnText,
                        response.associateId
                );
                verifyDialog = new VerifyDialog(getContext(), verifyInfo);
                verifyDialog.setListener(actionListener);
            } else {
                verifyDialog.dismiss();
            }

            // Shows the dialog 100 ms later and skips it when the activity is missing or
            // finishing, since showing a dialog on a finished activity's window fails.
            MainHandler.getInstance().postDelayed(() -> {
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                verifyDialog.show();

                // The weak reference lets the auto-dismiss, 3 * 60 * 1000 = 180000 ms (three
                // minutes) later, do nothing once the dialog has been collected.
                WeakReference<VerifyDialog> ref = new WeakReference<>(verifyDialog);
                MainHandler.getInstance().postDelayed(() -> {
                    if (ref.get() != null) {
                        ref.get().dismiss();
                    }
                }, 3 * 60 * 1000);
            }, 100);

            // The success callback fires now, before the delayed show, and even when the show is
            // later skipped.
            if (null != actionListener) {
                actionListener.onSuccessPopupShow();
            }
        }
    }

    public void hidePhoneError() {
        phoneErrorTip2.setVisibility(View.GONE);
        phoneErrorTipLine.setVisibility(View.GONE);
    }

    public void showPhoneError() {
        phoneErrorTip2.setVisibility(View.VISIBLE);
        phoneErrorTipLine.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the generic server-error toast only when a dismiss listener is set and returns whether
     * it did, so onResponse can show the toast itself otherwise.
     */
    public boolean toastServerError() {
        boolean reported = serviceCallback != null;
        if (reported) {
            ToastUtils.showToast(hostActivity, com.f100.housedetail.R.string.server_error);
        }
        return reported;
    }

    /**
     * Passes the form type together with the value 2 to the dismiss listener, if there is one.
     */
    public void notifyPageListener() {
        if (serviceCallback != null) {
            serviceCallback.onDialogDismiss(formType, 2);
        }
    }

    /**
     * Empty phones are ignored. Otherwise the report is sent asynchronously and the dialog is
     * dismissed at once, so the response callbacks run after dismissal and show toasts through
     * hostActivity.
     */
    public void submitPhone(String phone, boolean isLoginPhone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        submitReport(phone, isLoginPhone);
        KeyboardController.hideKeyboard(getContext(), phoneInput2.getWindowToken());
        dismiss();
    }

    private void setupPhoneInput() {
        String phone = AssociateFormUtils.getCachedPhone(getContext());

        // Turning off saved state keeps a restored instance from bringing back old text, so only
        // the code below decides the content.
        phoneInput2.setSaveEnabled(false);
        // A cached phone is shown read-only with no cursor and the keyboard hidden. Setting
        // keyboardPending to false lets the layout listener unlock the field once the keyboard
        // opens.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput2.setText(phone);
            phoneInput2.setCursorVisible(false);
            keyboardPending = false;
            phoneInput2.setEnabled(false);
            KeyboardController.hideKeyboard(getContext());
        } else {
            // Without a cached phone, the field starts empty, focused and editable with the
            // keyboard shown. Setting keyboardPending to true keeps the listener from acting.
            phoneInput2.setText("");
            phoneInput2.setCursorVisible(true);
            keyboardPending = true;
            phoneInput2.requestFocus();
            KeyboardController.showKeyboard(getContext());
        }

        decorView2 = hostActivity.getWindow().getDecorView();
        // Removes the listener added by an earlier call, so the constructor's call and setupForm's
        // call leave only one attached.
        if (keyboardLayoutListener != null) {
            decorView2.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView2.getWindowVisibleDisplayFrame(r);

                int screenHeight = hostActivity.getWindow().getDecorView().getRootView().getHeight();
                // Treats the keyboard as open when the hidden strip below the visible frame is
                // more than a fifth of the root height. For example, a 2000 px root with frame
                // bottom 1200 gives 800 > 400 (open), while bottom 1950 gives 50 (closed).
                int keypadHeight = screenHeight - r.bottom;
                boolean keyboardShow = keypadHeight > screenHeight / 5;

                // Only the first detected opening after a read-only prefill acts. A masked phone
                // is cleared so the user types a full number, any other text is kept, and the
                // field is unlocked with the cursor at its end.
                if (!keyboardPending && keyboardShow) {
                    keyboardPending = true;
                    String phoneInputText = phoneInput2.getText() != null ? phoneInput2.getText().toString() : "";
                    if (AccountUtils.isValidateMaskPhone(phoneInputText)) {
                        phoneInputText = "";
                        phoneInput2.setText(phoneInputText);
                    }
                    phoneInput2.setEnabled(true);
                    phoneInput2.setCursorVisible(true);
                    phoneInput2.setSelection(phoneInputText.length());
                }
            }
        };
        decorView2.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String inputPhone = phoneInput2.getText() != null ? phoneInput2.getText().toString() : "";
                // Network is checked before validation, so offline taps only show a toast and
                // leave the input unchecked.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(hostActivity, "网络异常");
                    return;
                }
                PhoneCheckResult result = AssociateFormUtils.checkPhone(getContext(), inputPhone);
                // Invalid numbers stop here; the inline tip is shown only for errorType 1, and
                // other error types return without it.
                if (!result.isValid) {
                    if (result.errorType == 1) {
                        showPhoneError();
                    }
                    return;
                }

                resolvedPhone = result.phone;
                // With a page listener, the dialog only hands over the phone and closes, leaving
                // submission to the listener; without one, it submits the report itself.
                if (resultListener2 != null) {
                    resultListener2.onPhoneConfirmed(resolvedPhone, result.loginPhoneUsed);
                    KeyboardController.hideKeyboard(getContext(), phoneInput2.getWindowToken());
                    dismiss();
                } else {
                    submitPhone(resolvedPhone, result.loginPhoneUsed);
                }
                // The form result listener is notified in both branches, after the dialog has
                // already been dismissed.
                if (null != submitListener) {
                    submitListener.onFormResult(resolvedPhone, agencyList);
                }
            }
        };
        confirmButton.setOnClickListener(clickListener);
    }

    private SpannableString buildPrivacyText() {

        String highlightText = getContext().getString(com.f100.housedetail.R.string.personal_info_protect_highlight);
        String protectTxt = getContext().getString(com.f100.housedetail.R.string.personal_info_protect);

        SpannableString protectTxtSpan = new SpannableString(protectTxt);
        // Links the highlight string inside the protection text to the privacy page.
        linkPrivacy(highlightText, protectTxt, protectTxtSpan, "https://m.house-app.example/client/user_privacy");
        return protectTxtSpan;
    }

    private void linkPrivacy(String keyword, String all, SpannableString spannable, String url) {
        int index = all.indexOf(keyword);
        // indexOf returns -1 when the keyword is absent. Any match, also at position 0, gets a link
        // span.
        if (index >= 0) {
            spannable.setSpan(new PrivacyLinkSpan(getContext(), keyword, url) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the underline is set and super is not called, so this override alone
                    // decides how the link text is drawn.
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    // Opening the link also hides the keyboard tied to the phone input.
                    KeyboardController.hideKeyboard(getContext(), phoneInput2.getWindowToken());
                }
            }, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void setPageListener(IFormService.PageListener listener) {
        resultListener2 = listener;
    }

    @Override
    public void setFormResultListener(IFormService.FormResultListener listener) {
        submitListener = listener;
    }

    private void submitReport(String phone, boolean isLoginPhone) {

        Callback<ApiResponseModel<FormSubmitResponse>> ssCallback = new Callback<ApiResponseModel<FormSubmitResponse>>() {

            @Override
            public void onResponse(Call<ApiResponseModel<FormSubmitResponse>> call, SsResponse<ApiResponseModel<FormSubmitResponse>> ssResponse) {

                // An HTTP-level failure always ends in exactly one toast, from toastServerError
                // when a dismiss listener is set or directly otherwise, followed by a failure log.
                if (!ssResponse.isSuccessful()) {
                    if (!toastServerError()) {
                        ToastUtils.showToast(hostActivity, com.f100.housedetail.R.string.server_error);
                    }
                    LogReporter.onSubmitServerFailure();
                    return;
                }

                // A missing body or an API-level failure uses the server's message for the toast
                // when there is one, and logs the house id, status and message. Without a body, it
                // logs only the house id and a fixed message.
                if (ssResponse.body() == null || !ssResponse.body().isApiSuccess()) {
                    if (ssResponse.body() != null && !TextUtils.isEmpty(ssResponse.body().getMessage())) {
                        ToastUtils.showToast(hostActivity, ssResponse.body().getMessage());
                    } else {
                        ToastUtils.showToast(hostActivity, com.f100.housedetail.R.string.server_error);
                    }

                    try {
                        JSONObject param = new JSONObject();
                        param.put("house_id", houseId3);
                        if (ssResponse.body() != null) {
                            param.put("error_code", ssResponse.body().getStatus());
                            param.put("message", ssResponse.body().getMessage());
                        } else {
                            param.put("message", "body is null");
                        }
                        LogReporter.onSubmitError(param);
                    } catch (Throwable ignored) {
                    }
                    return;
                }

                // Success is logged first, then the payload decides between the result view and
                // the verify dialog, and the dismiss listener is notified last.
                LogReporter.onSubmitSuccess();

                handleSubmitResponse(ssResponse.body().getData());
                notifyPageListener();
            }

            @Override
            public void onFailure(Call<ApiResponseModel<FormSubmitResponse>> call, Throwable throwable) {
                // On a transport failure, the toast appears only when a dismiss listener is set.
                toastServerError();
                LogReporter.onSubmitNetworkFailure();
            }
        };

        String loginPhone = AccountHelper.getInstance().getLoginPhone();
        // The login phone identifies the reporter when present; otherwise the server device id is
        // used.
        String devicePhone = TextUtils.isEmpty(loginPhone) ? AppLog.getServerDeviceId() : loginPhone;
        JsonArray agencies = AgencyInfoUtils.convertAgencies(agencyList);
        CallReportData callReportData = HouseDetailUtils.buildCallReportDataWithAgencies(houseId3, devicePhone, phone, reportSource, agencies, reportFormInfo2);
        // The extras replace the builder's extra info with the micro-headline group JSON, then add
        // the biz trace and the global origin value.
        callReportData.setUse_login_phone(isLoginPhone);
        callReportData.setExtra_info(HouseDetailUtils.getMicroHeadlinesGroupJson(hostActivity));
        callReportData.addExtraInfo("biz_trace", bizTraceInfo);
        callReportData.addExtraInfoString("origin_from", ReportGlobalData.getInstance().getOriginFrom());

        if (pageType2 != -1) {
            callReportData.setPage(pageType2);
        }

        if (targetType2 != -1) {
            callReportData.setTarget_type(targetType2);
        }

        callReportData.setEndpoint(Integer.valueOf("1"));

        // A new repository is created for each submission, and the callback above receives its
        // result.
        DetailRemoteRepository repository = new DetailRemoteRepository();
        repository.submitCallReport(callReportData, ssCallback);
    }

}
