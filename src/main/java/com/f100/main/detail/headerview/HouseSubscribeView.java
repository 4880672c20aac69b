/*
 * Inline phone-number form that subscribes the user to updates for one house. On creation it
 * inflates the layout, makes the privacy keyword in the agreement text an underlined link, and
 * prefills a saved phone. Focusing or tapping the input asks the host, through
 * SubmitListener.scrollBy, to scroll the input above mid-screen. On submit it checks the network,
 * rejects empty input and validates the number. It then tells the callback, builds a
 * CallReportData and sends it through DetailRemoteRepository; on API success it stores the house
 * id, toasts and hides itself. houseId, enterFrom, origin, callback and succeedToast are read only
 * at click time, so their setters just need to run before the user submits.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.router.SmartRouter;
import com.monitor.LogReporter;
import com.f100.associate.AssociateInfo;
import com.f100.associate.FormSubmitResponse;
import com.f100.associate.utils.AssociateFormUtils;
import com.f100.house_service.service.IHouseSubScribeDBService;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.search.config.model.CallReportData;
import com.ss.android.account.AccountHelper;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.utils.KeyboardController;
import com.ss.android.account.v2.sms.PrivacyLinkSpan;
import com.ss.android.agilelogger.ALog;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.DebouncedClickListener;

import org.json.JSONObject;

public class HouseSubscribeView extends RelativeLayout implements IDetailSubView {

    private Button subscribeButton;
    public EditText phoneInput;
    public String houseId;
    public SubmitListener callback;
    private IHouseSubScribeDBService subscribeDBService;
    public Context context;
    public String deviceId;
    private TextView tvAgreement;
    /**
     * Pixel threshold for scrollAboveKeyboard; it is taken once at construction and not refreshed
     * later.
     */
    private int halfScreenHeight;
    /**
     * Kept in step by the focus listener; clearFocusAndHideKeyboard acts only while this is true.
     */
    public boolean inputFocused;
    /**
     * True for 500ms after asking the host to scroll, so a click arriving during that scroll does
     * not clear focus and close the keyboard.
     */
    public boolean scrolling;
    /**
     * Holds the saved phone after construction, then the validated phone from the most recent
     * submit.
     */
    public String phoneNumber;
    public String enterFrom;
    public AssociateInfo.ReportFormInfo origin;
    /**
     * Null or empty means the default phone_submit_success string is toasted instead.
     */
    public String succeedToast;

    public HouseSubscribeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View root = SkinManager.getInstance().inflate(context, this, com.f100.android.R.layout.house_subscribe_layout, true);
        addView(root);
        phoneInput = (EditText)findViewById(R.id.sub_content);
        subscribeButton = (Button)findViewById(R.id.sub_btn);
        tvAgreement = (TextView) root.findViewById(R.id.tv_agreement);
        tvAgreement.setText(getAgreementInfo());
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        halfScreenHeight = UIUtils.getScreenHeight(context) / 2;
        // If the account helper has no device id, the AppLog server id is used so the report still
        // carries one.
        deviceId = AccountHelper.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppLog.getServerDeviceId();
        }
        // Listeners are bound before the saved phone is restored. The setText in restoreSavedPhone
        // therefore goes through the TextWatcher, which sets the gray text color.
        bindListeners();
        restoreSavedPhone();
    }

    private SpannableString getAgreementInfo() {
        String keyword = getResources().getString(R.string.personal_info_protect_highlight);
        String agreement = getResources().getString(R.string.personal_info_protect_subscribe);
        SpannableString res = new SpannableString(agreement);
        // The URL is passed into the span that is attached to the highlighted keyword.
        applyAgreementLink(keyword, agreement, res, "https://m.privacy.example/client/user_privacy");
        return res;
    }

    private void applyAgreementLink(String keyword, String agreement, SpannableString res,
                                    String url) {
        // Only the first occurrence of the keyword is linked. If the keyword is missing (index
        // -1), no span is added and the text stays plain. Example: agreement "read PRIVACY now"
        // with keyword "PRIVACY" gives a span from 5 to 12.
        int index = agreement.indexOf(keyword);
        if (index >= 0) {
            res.setSpan(new PrivacyLinkSpan(getContext(), keyword, url) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so on this span the only paint change made here is the
                    // underline.
                    ds.setUnderlineText(true);
                }
            }, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void restoreSavedPhone() {
        phoneNumber = AssociateFormUtils.getSavedPhone(getContext());

        ALog.i("HouseSubscribeView", "sp phone number = " + phoneNumber);
        // With no saved phone the input stays as inflated, so the layout's hint or default text is
        // left alone.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
    }

    private IHouseSubScribeDBService getSubscribeDBService() {
        // The provider is looked up through SmartRouter on first use and cached. A null lookup is
        // not cached, so the next call tries again.
        if (subscribeDBService != null)
            return subscribeDBService;

        subscribeDBService = (IHouseSubScribeDBService) SmartRouter.buildProviderRoute
                ("//bt.provider/house/db/subscribe").navigation();
        return subscribeDBService;
    }

    /**
     * Implemented by the host page. scrollBy gets a pixel offset. onSubmitted and then onFormReset
     * run once validation passes, before the request is sent and whatever its outcome.
     */
    public interface SubmitListener {
        void scrollBy(int offsetY);
        void onSubmitted();
        void onFormReset();
    }

    public void scrollAboveKeyboard() {
        Rect rect = new Rect();
        // Uses on-screen coordinates, so the check reflects where the input really sits after any
        // scrolling. Example: screen height 2000 gives halfScreenHeight 1000; an input bottom at
        // 1300 leads to scrollBy(300), and a bottom at 900 does nothing.
        phoneInput.getGlobalVisibleRect(rect);
        if (rect.bottom > halfScreenHeight) {
            int offset = rect.bottom - halfScreenHeight;
            // With no callback, nothing scrolls and the scrolling flag stays false.
            if (callback != null) {
                scrolling = true;
                callback.scrollBy(offset);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrolling = false;
                    }
                }, 500);
            }
        }
    }

    /**
     * Values are only stored here; they are read when the submit button is clicked.
     */
    public void setHouseInfo(String houseId, String enterfrom) {
        this.houseId = houseId;
        this.enterFrom = enterfrom;
    }

    @Override
    public String getName() {
        return "report";
    }

    @Override
    public View getView() {
        return this;
    }

    public void clearFocusAndHideKeyboard() {
        // Ignored while a scroll started by scrollAboveKeyboard is in progress, so the input keeps
        // focus during it.
        if (scrolling) {
            return;
        }

        if (inputFocused) {
            phoneInput.clearFocus();
            KeyboardController.hideKeyboard(context);
        }
    }

    private void bindListeners() {
        // Tapping any empty part of the view drops focus from the input and hides the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocusAndHideKeyboard();
            }
        });

        subscribeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                final String phoneNum = phoneInput.getText().toString();

                // The network check runs before the empty check, so offline users see the network
                // toast even with an empty field.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络异常");
                    return;
                }
                // Empty input is ignored with no message.
                if (TextUtils.isEmpty(phoneNum)) {
                    return;
                }

                AssociateFormUtils.PhoneCheckResult result = AssociateFormUtils.validatePhone(getContext(), phoneNum);
                if (!result.isValid) {
                    // Only errorType 1 turns the text red and toasts; any other invalid result
                    // returns without feedback. The red color lasts until the next edit, when
                    // afterTextChanged resets it to gray.
                    if (result.errorType == 1) {
                        phoneInput.setTextColor(getResources().getColor(R.color.red_1));
                        ToastUtils.showToast(getContext(), R.string.phone_error_tip);
                    }
                    return;
                }

                // The phone returned by validation is sent instead of the raw field text.
                phoneNumber = result.phone;

                // The host hears about the submit before the request starts, so it is not told
                // whether the request succeeded.
                if (callback != null) {
                    callback.onSubmitted();
                    callback.onFormReset();
                }

                CallReportData data = HouseDetailUtils.buildCallReportData(houseId, deviceId, phoneNumber, enterFrom, origin);
                data.setUse_login_phone(result.useLoginPhone);
                data.setExtra_info(HouseDetailUtils.getMicroHeadlinesGroupJson(getContext()));
                // biz_trace is always added with a null value.
                data.addExtraInfo("biz_trace", null);
                data.addExtraInfoString("origin_from", ReportGlobalData.getInstance().getOriginFrom());

                DetailRemoteRepository repository = new DetailRemoteRepository();
                repository.submitCallReport(data, new Callback<ApiResponseModel<FormSubmitResponse>>() {
                    @Override
                    public void onFailure(Call<ApiResponseModel<FormSubmitResponse>> call, Throwable error) {
                        // Transport failure: the event is logged and a toast is shown; the view
                        // stays visible so the user can retry.
                        LogReporter.reportSubmitFailure();

                        ToastUtils.showToast(getContext(), R.string.phone_submit_fail);
                    }

                    @Override
                    public void onResponse(Call<ApiResponseModel<FormSubmitResponse>> call, SsResponse<ApiResponseModel<FormSubmitResponse>> response) {
                        // Three outcomes follow. HTTP and API success stores the id and hides the
                        // view. HTTP success with API failure or a null body logs the details and
                        // toasts the server message or a generic error. HTTP failure toasts the
                        // generic error and logs a server error.
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().isApiSuccess()) {
                                LogReporter.reportSubmitSuccess();

                                IHouseSubScribeDBService service = ServiceProvider.getHouseSubscribeDBService();
                                // Without a DB service the id is not stored, but the success toast
                                // and hiding still happen.
                                if (service != null) {
                                    service.insertHouseId(houseId);
                                }

                                if (!TextUtils.isEmpty(succeedToast)) {
                                    ToastUtils.showToast(getContext(), succeedToast);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.phone_submit_success);
                                }

                                // The whole form disappears after a successful submit; the
                                // callback is not called again.
                                setVisibility(View.GONE);
                                KeyboardController.hideKeyboard(context);
                            } else {
                                // Exceptions from building the JSON are swallowed so that the
                                // error toast below is always shown.
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("house_id", houseId);

                                    if (response.body() != null) {
                                        json.put("error_code", response.body().getStatus());
                                        json.put("message", response.body().getMessage());
                                    } else {
                                        json.put("message", "body is null");
                                    }

                                    LogReporter.reportRequestError(json);
                                } catch (Throwable ignored) {
                                }

                                // The server's own message is preferred; a null body or blank
                                // message falls back to server_error.
                                if (response.body() != null && !TextUtils.isEmpty(response.body().getMessage())) {
                                    ToastUtils.showToast(getContext(), response.body().getMessage());
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.server_error);
                                }

                            }
                        } else {
                            ToastUtils.showToast(getContext(), R.string.server_error);
                            LogReporter.reportServerError();
                        }
                    }
                });
            }
        });

        // The focus listener fires only when focus changes, so tapping an already focused input
        // re-runs the scroll here.
        phoneInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollAboveKeyboard();
            }
        });

        phoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocused = hasFocus;

                if (hasFocus) {
                    String phoneNo = "";

                    if(phoneInput.getText() != null){
                        phoneNo = phoneInput.getText().toString();
                    }

                    // A number that AccountUtils treats as masked is cleared on focus so the user
                    // types a full one. Any other text keeps its content, with the cursor placed
                    // at its end.
                    if(AccountUtils.isValidateMaskPhone(phoneNo)){
                        phoneInput.setText("");
                        phoneInput.setCursorVisible(true);
                        phoneInput.setSelection("".length());
                    }else {
                        phoneInput.setCursorVisible(true);
                        phoneInput.setSelection(phoneNo == null ? 0 : phoneNo.length());
                    }
                    scrollAboveKeyboard();
                } else {
                    // Losing focus hides the keyboard.
                    KeyboardController.hideKeyboard(getContext());
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit sets the text back to gray_1, undoing the red error color set on a
                // failed validation.
                phoneInput.setTextColor(getResources().getColor(R.color.gray_1));
            }
        });
    }

    @Override
    public void stop() {
    }

    public void setReportFormInfo(AssociateInfo.ReportFormInfo info) {
        origin = info;
    }

    public void setSubmitCallback(SubmitListener callback) {
        this.callback = callback;
    }

    public void setSucceedToastText(String succeedToast) {
        this.succeedToast = succeedToast;
    }
}
