package com.f100.main.detail.viewhelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.router.SmartRouter;
import com.f100.associate.AssociateInfo;
import com.f100.associate.FormSubmitResponse;
import com.f100.associate.utils.AssociateFormUtils;
import com.f100.framework.baseapp.impl.AbSettings;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.housedetail.R;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.agency.AgencyListChangedEvent;
import com.f100.main.common.AgencyInfo;
import com.f100.main.detail.helper.HouseDetailUtils;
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
import com.ss.android.messagebus.Subscriber;
import com.ss.android.util.ActivityUtils;
import com.report.LogReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Phone-number form dialog. When a PageListener is set, a valid phone is handed to it; otherwise
 * the phone is submitted as a call report from here.
 */
public class TelephoneFormDialog2 extends Dialog implements IFormService.FormDialogHost {

    public TextView titleView;

    private TextView closeView;

    public TextView phoneErrorTip;

    private View phoneErrorLine;

    public TextView sellDescriptionView;

    public EditText phoneInput;

    public TextView submitView;

    private TextView protocolView;

    public TextView telHintView;

    private String descriptionText;

    public String houseId ;

    private AssociateInfo.ReportFormInfo reportFormInfo;

    private String promptMessage;

    private JSONObject bizTrace;

    /**
     * Empty until a valid submit, then holds the phone returned by checkPhone.
     */
    String verifiedPhone = "";

    private String originFrom;

    /**
     * False while a saved phone sits in the locked input and has not yet been cleared. The layout
     * listener in setupPhoneInput flips it once the keyboard appears.
     */
    boolean phoneFilled;

    View decorView;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private int bizType;

    private int sourceType;
    /**
     * -1 means unset. submitReport sends page and target type only when they differ from -1.
     */
    private int pageType = -1;
    private int targetType = -1;

    boolean toastEnabled = true;

    private View agencyListView;
    public ArrayList<AgencyInfo> agencies = new ArrayList<>();

    /**
     * Non-null once remote settings text was found. After that, setDescription is ignored so the
     * remote content is kept.
     */
    JSONObject settingsJson = null;

    public IFormService.FormResultListener formListener;
    public IFormService.PageListener resultListener;
    public FormActionListener actionListener;
    private DialogDismissListener pageListener;

    public void setBizTrace(JSONObject bizTrace) {
        this.bizTrace = bizTrace;
    }

    public void setPromptMessage(@NonNull String message) {
        promptMessage = message;
    }

    public void setFormResultListener(IFormService.FormResultListener formListener) {
        this.formListener = formListener;
    }

    public void setFormActionListener(FormActionListener listener) {
        this.actionListener = listener;
    }

    public void setDialogDismissListener(DialogDismissListener listener) {
        this.pageListener = listener;
    }

    public void setToastEnabled(boolean enabled) {
        this.toastEnabled = enabled;
    }

    /**
     * Resolved from the constructor's context. setupPhoneInput dereferences it, so the context
     * must resolve to an Activity.
     */
    Activity activity;

    private void showPhoneError() {
        phoneErrorTip.setVisibility(View.VISIBLE);
        phoneErrorLine.setVisibility(View.VISIBLE);

    }

    private void hidePhoneError() {
        phoneErrorTip.setVisibility(View.GONE);
        phoneErrorLine.setVisibility(View.GONE);
    }

    private void notifyPageListener() {
        if (pageListener != null) {
            pageListener.onDialogDismiss(bizType, 2);
        }
    }

    /**
     * Toasts only when a DialogDismissListener is set, and returns whether it did.
     */
    private boolean toastServerError() {
        boolean ret = false;
        if (pageListener != null) {
            ret = true;
        }
        if (ret) {
            ToastUtils.showToast(activity, R.string.server_error);
        }
        return ret;
    }

    private SpannableString buildPrivacyText() {
        String spanText = getContext().getString(R.string.personal_info_protect_highlight);
        String privacyText = getContext().getString(R.string.personal_info_protect);
        SpannableString spanString = new SpannableString(privacyText);
        String url = "https://m.privacy.example/client/user_privacy";
        linkPrivacy(spanText, privacyText, spanString, url);
        return spanString;
    }

    /**
     * Message priority: promptMessage, then the bizType 5 text, then the generic success text.
     * Returns whether a toast was shown.
     */
    public boolean showSubmitResult() {
        if (toastEnabled) {
            if (!TextUtils.isEmpty(promptMessage)) {
                ToastUtils.showToast(activity, promptMessage);
            } else if (bizType == 5) {
                ToastUtils.showToast(activity, com.f100.android.R.string.phone_submit_success_order_house);
            } else {
                ToastUtils.showToast(activity, R.string.phone_submit_success);
            }
        }
        return toastEnabled;
    }

    private void setupPhoneInput() {
        String phone = AssociateFormUtils.getSavedPhone(getContext());
        // Keeps the framework from restoring earlier text over the phone set below.
        phoneInput.setSaveEnabled(false);
        // With a saved phone, the input is locked with its cursor hidden; with none, it takes
        // focus for typing.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            phoneInput.setCursorVisible(false);
            phoneFilled = false;
            phoneInput.setEnabled(false);
            KeyboardController.hideKeyboard(getContext());
        } else {
            phoneInput.setText(phone);
            phoneInput.setCursorVisible(true);
            phoneFilled = true;
            phoneInput.requestFocus();
        }
        decorView = activity.getWindow().getDecorView();
        // Each call replaces the previous listener; the phoneFilled flag makes every pass after the
        // first clearing a no-op.
        if (layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                decorView.getWindowVisibleDisplayFrame(r);

                int height = activity.getWindow().getDecorView().getRootView().getHeight();
                int diff = height - r.bottom;
                // The keyboard counts as shown when it covers more than a fifth of the root
                // height. For example, root 2000px with r.bottom 1200 gives diff 800 > 400, so it
                // is shown.
                boolean shown = diff > height / 5;
                if (!phoneFilled) {
                    if (shown) {
                        // keyboard is shown
                        phoneFilled = true;
                        String phoneText = "";
                        if (phoneInput.getText() != null) {
                            phoneText = phoneInput.getText().toString();
                        }
                        // A masked saved phone is cleared so the user types a full number; an
                        // unmasked value is kept with the cursor at its end.
                        if (AccountUtils.isValidateMaskPhone(phoneText)) {
                            phoneText = "";
                            phoneInput.setText(phoneText);
                        }
                        phoneInput.setEnabled(true);
                        phoneInput.setCursorVisible(true);
                        phoneInput.setSelection(phoneText.length());
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                String phone = "";
                if (phoneInput.getText() != null) {
                    phone = phoneInput.getText().toString();
                }
                // The network is checked before validation, so offline taps never show the phone
                // error.
                if(!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(activity,"网络异常");
                    return;
                }
                AssociateFormUtils.PhoneCheckResult result = AssociateFormUtils.checkPhone(getContext(), phone);
                if (result.valid) {
                    verifiedPhone = result.phone;
                    // Either branch dismisses the dialog. With a PageListener, no report is sent
                    // from this dialog.
                    if(resultListener != null){
                        resultListener.onPhoneConfirmed(verifiedPhone,result.useLoginPhone);
                        KeyboardController.hideKeyboard(getContext(),phoneInput.getWindowToken());
                        dismiss();
                    }
                    else{
                        submitPhone(verifiedPhone,result.useLoginPhone);
                    }
                    // Fires right after the hand-off or request start, before any server response.
                    if (formListener != null) {
                        formListener.onFormResult(verifiedPhone, agencies);
                    }
                } else {
                    // Only errorCode 1 shows the inline error; other invalid results show nothing
                    // here.
                    if (result.errorCode == 1) {
                        showPhoneError();
                    }
                }
            }
        };
        submitView.setOnClickListener(listener);
    }


    private void applySettingsText() {
        UIUtils.setText(titleView, "我要卖房");
        UIUtils.setText(sellDescriptionView, "提交后，我们将匹配专业的经纪人，为您提供优质咨询服务。");
        UIUtils.setText(submitView, "提交");
        // Local defaults go in first. getString throws on a missing key, so the remote texts after
        // a missing one keep their defaults.
        settingsJson = AbSettings.inst().getSettingsTextOf("form_sell_house");
        if (settingsJson != null) {
            try {
                UIUtils.setText(titleView, settingsJson.getString("title"));
                UIUtils.setText(sellDescriptionView, settingsJson.getString("content"));
                UIUtils.setText(submitView, settingsJson.getString("submit"));
            } catch (Throwable e) {
            }
        }
    }
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
    public void setConfirmText(@NonNull String feedIconText) {
        UIUtils.setText(submitView, feedIconText);
    }
    public void setFormTitle(String title){
        if (!TextUtils.isEmpty(title)) {
            TextViewUtils.setText(titleView, title);
        }
    }
    public void setDescription(@NonNull String description) {
        // Remote settings text takes precedence over a caller-supplied description.
        if(settingsJson != null){
            return;
        }
        descriptionText = description;
        if(sellDescriptionView != null){
            TextViewUtils.setText(sellDescriptionView, descriptionText);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Hides the keyboard before default handling, which cancels the dialog on an outside
        // touch.
        if(isTouchOutside(getContext() , event)){
            KeyboardController.hideKeyboard(getContext(), phoneInput.getWindowToken());
        }
        return super.onTouchEvent(event);
    }

    public TelephoneFormDialog2(@NonNull final Context context) {
        super(context);
        this.activity = ActivityUtils.getActivity(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.f100.android.R.layout.telephone_form_dialog);

        android.view.Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(R.color.transparent);
            onWindowAttributesChanged(layoutParams);
        }

        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.subscribe_title);
        closeView = findViewById(com.f100.android.R.id.source_close);
        phoneErrorTip = findViewById(com.f100.android.R.id.phone_number_error_tip);
        phoneErrorLine = findViewById(com.f100.android.R.id.phone_number_error_tip_line);
        sellDescriptionView = findViewById(com.f100.android.R.id.dialog_description);
        phoneInput = findViewById(com.f100.android.R.id.input_phone_number);
        submitView = findViewById(R.id.dialog_confirm);
        protocolView = findViewById(R.id.protocol_state);
        agencyListView = findViewById(com.f100.android.R.id.layout_agency_list);
        telHintView = findViewById(com.f100.android.R.id.dialog_tel_hint);

        // Runs before the TextWatcher is added, so filling the saved phone here does not trigger
        // hidePhoneError.
        setupPhoneInput();
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hidePhoneError();
            }
        });
        protocolView.setText(buildPrivacyText());
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight avoids a colored flash when the privacy link is tapped.
        protocolView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                KeyboardController.hideKeyboard(context, phoneInput.getWindowToken());
                dismiss();
            }
        });

        agencyListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden here only for logged-out users.
                if (!AccountHelper.getInstance().isLogin()) {
                    //hide keyboard
                    InputMethodManager inputManager = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                    }
                }
                SmartRouter.buildRoute(getContext(), "//agencyList")
                        .withParamParcelableList("extra_agency_list", agencies)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .open();
            }
        });

        // Paired with the unregister on dismiss. Any later setOnDismissListener call would replace
        // that handler and leave this dialog registered.
        MessageBus.getInstance().register(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MessageBus.getInstance().unregister(TelephoneFormDialog2.this);
                if (decorView != null && layoutListener != null) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        });
    }

    public void setReportFormInfo(AssociateInfo.ReportFormInfo reportFormInfo) {
        this.reportFormInfo = reportFormInfo;
    }
    public void setPageListener(IFormService.PageListener listener) {
        this.resultListener = listener;
    }
    /**
     * An empty phone does nothing and leaves the dialog open.
     */
    private void submitPhone(String phone,boolean isUserLoginPhoneNumber) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        submitReport(phone,isUserLoginPhoneNumber);
        // Dismisses without waiting for the response; the callbacks toast through `activity`, not
        // the dialog.
        KeyboardController.hideKeyboard(getContext(),phoneInput.getWindowToken());
        dismiss();
    }

    private void submitReport(String phone, boolean isUserLoginPhoneNumber) {
        Callback<ApiResponseModel<FormSubmitResponse>> callback = new Callback<ApiResponseModel<FormSubmitResponse>>() {
            @Override
            public void onFailure(Call<ApiResponseModel<FormSubmitResponse>> call, Throwable t) {
                toastServerError();
                LogReporter.reportNetworkFailure();
            }

            @Override
            public void onResponse(Call<ApiResponseModel<FormSubmitResponse>> call, SsResponse<ApiResponseModel<FormSubmitResponse>> response) {
                // A non-2xx HTTP status returns here before the body is inspected.
                if (!response.isSuccessful()) {
                    if (!toastServerError()) {
                        ToastUtils.showToast(activity, R.string.server_error);
                    }
                    LogReporter.reportHttpError();
                    return;
                }
                // API success shows the success message and tells the DialogDismissListener.
                if (response.body() != null && response.body().isApiSuccess()) {
                    LogReporter.reportSuccess();
                    showSubmitResult();
                    notifyPageListener();
                    return;
                }
                // Prefers the server's own message and falls back to the generic server error.
                if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                    ToastUtils.showToast(activity, response.body().getMessage());
                } else {
                    ToastUtils.showToast(activity, R.string.server_error);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("house_id", houseId);
                    // A null body is logged with a fixed message instead of a status.
                    if (response.body() != null) {
                        jsonObject.put("error_code", response.body().getStatus());
                        jsonObject.put("message", response.body().getMessage());
                    } else {
                        jsonObject.put("message", "body is null");
                    }
                    LogReporter.reportApiError(jsonObject);
                } catch (Throwable e) {

                }
            }
        };
        final String loginDeviceId = AccountHelper.getInstance().getUserId();
        final String deviceId;
        // The logged-in user id is used when present; otherwise the server device id is used.
        if (TextUtils.isEmpty(loginDeviceId)) {
            deviceId = AppLog.getServerDeviceId();
        } else {
            deviceId = loginDeviceId;
        }
        JsonArray agencyIds = AgencyInfoUtils.toJsonArray(agencies);
        CallReportData reportData =  HouseDetailUtils.buildCallReportDataWithAgencies(houseId, deviceId, phone, originFrom,agencyIds, reportFormInfo);
        reportData.setUse_login_phone(isUserLoginPhoneNumber);
        reportData.setExtra_info(HouseDetailUtils.getMicroHeadlinesGroupJson(activity));
        reportData.addExtraInfo("biz_trace", bizTrace);
        reportData.addExtraInfoString("origin_from", ReportGlobalData.getInstance().getOriginFrom());
        if (pageType != -1) {
            reportData.setPage(pageType);
        }
        if (targetType != -1) {
            reportData.setTarget_type(targetType);
        }
        reportData.setEndpoint(1);
        new DetailRemoteRepository().submitCallReport(reportData,callback);
    }


    private boolean isTouchOutside(Context context, MotionEvent event) {
        //获取点击位置
        int x = (int)event.getX();
        int y = (int)event.getY();
        //获取ViewConfiguration中的WindowTouchSlop常量
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        //判断window是否为空
        final Window window = getWindow();
        if (window == null) {
            return false;
        }
        View decorView = getWindow().getDecorView();
        // Coordinates are relative to the dialog window, with a slop margin. For example, with
        // slop 16 and decor width 800, x from -16 to 816 counts as inside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private void linkPrivacy(String spanText, String privacyText, SpannableString spanString, String url) {
        // indexOf gives -1 when the highlight is absent. The span is added wherever the highlight
        // starts, also at the first character.
        int start = privacyText.indexOf(spanText);
        if (start >= 0) {
            spanString.setSpan(new PrivacyLinkSpan(getContext(), spanText, url) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    KeyboardController.hideKeyboard(getContext(), phoneInput.getWindowToken());
                }
            }, start, start + spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Order matters. applySettingsText runs last and overrides title, description and submit text,
     * and once it finds remote settings, setDescription is ignored.
     */
    public void setupForm(int bizType, int sourceType, String houseId, AssociateInfo.ReportFormInfo reportFormInfo) {
        this.bizType = bizType;
        this.sourceType = sourceType;
        this.houseId = houseId;
        setReportFormInfo(reportFormInfo);
        // Re-reads the saved phone so the input reflects it for the new form.
        setupPhoneInput();
        applySettingsText();
    }

    public void setAgencyInfoList(List<AgencyInfo> agencies){
        this.agencies = agencies == null ? new ArrayList<>() : new ArrayList<>(agencies);
    }

    /** The agency list page's answer to the row's tap. */
    @Subscriber
    public void onAgencyListChanged(AgencyListChangedEvent event) {
        setAgencyInfoList(event.agencies);
    }

    /** The page the form was opened from, sent as the call report's from. */
    public void setReportSource(String from) {
        this.originFrom = from;
    }

}
