/*
 * A contact bar for house detail pages that shows a realtor's avatar, name and agency next to an
 * online-chat button and a call button, and sends tracking events for what it shows and what is
 * tapped. The constructor inflates the layout and looks up the child views. setData then stores
 * the Contact, picks the call label and callMode, wires the call button and hands off to
 * bindRealtorInfo. A call tap on a contact with phone disabled opens a login-gated inform form
 * through showInformDialog. Otherwise it runs dialWithNetworkCheck, then the async
 * requestVirtualNumber, then dialRealtor with the number the server returned. The tracking strings
 * are read when each event fires, so callers set them through the setters or public fields before
 * setData and before any tap.
 */
package com.f100.main.detail.viewhelper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfoUtils;
import com.f100.framework.baseapp.impl.ToastUtils;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.main.agency.AgencyInfoUtils;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.common.VirtualNumber;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.search.config.model.Option;
import com.f100.main.util.JsonParamsBuilder;
import com.monitor.VirtualNumberMonitor;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.ui.UGCAvatarLayout;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.image.Image;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.util.ActivityUtils;
import com.ss.android.util.PositionUtils;
import com.ss.android.util.RetrofitUtil;
import com.ss.android.util.safecall.Action;
import com.ss.android.util.safecall.Condition;
import com.ss.android.util.safecall.FailureInfo;
import com.ss.android.util.safecall.SafeRunner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeView extends LinearLayout {

    private View layoutView;
    /**
     * Every tracking string starts as the "be_null" placeholder; reportLeadShow and
     * dialWithNetworkCheck treat that exact value as "not set".
     */
    public String eventTracingId = "be_null";
    public String pictureType = "be_null";
    public String pageType ="be_null";
    public String groupId="be_null";
    public String logPb="be_null";
    public String cardType="be_null";
    public String enterFrom="be_null";
    public String elementFrom="be_null";
    /**
     * Reported as a string, so an unset rank goes out as "-1".
     */
    public int rank = -1;
    public int houseType;
    /**
     * -1 means unset: showInformDialog applies formPage only when it differs from -1, and
     * getTelPageParam falls back to its own rule while telPage is -1.
     */
    private int formPage = -1;
    private int telPage = -1;
    public String realtorId;

    /**
     * Passed to the form dialog only when it is not -1.
     */
    private int targetType = -1;
    private String chatButtonText;
    /**
     * Fallback that resolveRealtorPosition returns for any position other than "detail_button" or
     * "online".
     */
    private String realtorPosition ="detail_button";
    /**
     * Set by setData to 1 or 0, captured as the form "source" for that binding, and passed back
     * through PhoneCallback after a dial.
     */
    public int callMode;
    /**
     * Makes reportLeadShow send is_report "1" even when the contact's phone is enabled.
     */
    private boolean hasSubscribeInPage;
    /**
     * Notified with (1, 1) once dialRealtor has started a call, and also installed as the inform
     * form's dismiss listener.
     */
    private DialogDismissListener submitCallback;
    /**
     * Starts as the contact's own phone from setData; requestVirtualNumber overwrites it with the
     * server-issued number before dialRealtor reads it.
     */
    public String phoneNumber;
    private String bottomPhoneButtonText;
    public String chatOpenUrl;
    /**
     * Created lazily on the first dial and reused for later dials on this view.
     */
    public PhoneCallHelper phoneCallHelper;
    public PhoneCallback phoneCallback;
    private PhoneCallHelper.ActivityPauseListener onPauseListener;
    public String itemId;
    RealtorClickListener realtorClickListener;
    private ArrayList<AgencyInfo> agencyInfoList;
    /**
     * Replaced on every answered call with a listener bound to the current contact and report
     * fields.
     */
    public PhoneCallFeedbackDialog.Listener feedbackListener;
    /**
     * Taken from the virtual-number response and carried into the feedback report bundle.
     */
    public String requestId;
    String realtorName;
    String realtorAgencyName;
    String realtorAvatarUrl;
    String businessLicense;
    String certificateUrl;
    private String clueFormEnterFrom;
    private String clueTelEnterFrom;
    private ImClue imClue;
    /**
     * dialRealtor always reports actionResult 1 through this callback.
     */
    public interface PhoneCallback {
        void onCallFinished(int callMode, int actionResult);
    }

    /**
     * Only matters before the first dial; once phoneCallHelper exists it keeps the listener it was
     * built with.
     */
    public void clearOnPauseListener() {
        this.onPauseListener = null;
    }

    public String getElementFrom() {
        return elementFrom;
    }

    public String getEventTracingId() {
        return eventTracingId;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPageType() {
        return pageType;
    }

    public PhoneCallHelper getPhoneCallHelper() {
        return phoneCallHelper;
    }

    public String getPictureType() {
        return pictureType;
    }

    /**
     * When non-null, a call tap waits for this picker's result and dials only if the user
     * confirmed.
     */
    public CallConfirmPicker.PickerHost phoneCallInterceptor;
    /**
     * Forwarded to the inform form dialog through setToastEnabled.
     */
    private boolean canTelephoneDialogShowToast = true;

    public Contact getmContact() {
        return contact;
    }


    private String telephoneFormTitle;
    private String telephoneSucceedText;
    public void setmCanTelephoneDialogShowToast(boolean canTelephoneDialogShowToast) {
        this.canTelephoneDialogShowToast = canTelephoneDialogShowToast;
    }

    /**
     * onRealtorClick fires for taps on the avatar, name or agency; onRealtorItemClick fires from
     * the chat button before the chat page opens, and its return value is ignored here.
     */
    public interface RealtorClickListener {
        void onRealtorClick(SubscribeView view, Contact contact);

        String onRealtorItemClick(SubscribeView view, Contact contact, String pageType);
    }
    public static class ImClue {
        public String clueText;
    }
    /**
     * Creates the PhoneCallHelper on first use with a default pause listener if none was set, then
     * dials phoneNumber. The call callback reports click_call, and an answered call arms a
     * feedback dialog throttled per groupId. The custom-permission hooks report show, confirm and
     * cancel with has_associate copied from virtualNumFlag (true gives "1"). Finally
     * submitCallback is notified once callPhone has returned.
     */
    public void dialRealtor(final boolean virtualNumFlag, final String position) {
        if (phoneCallHelper == null) {
            if (onPauseListener == null) {
                // Default pause listener, used when the caller supplied none, that always answers
                // false.
                onPauseListener = () -> false;
            }
            phoneCallHelper = new PhoneCallHelper(ActivityUtils.getActivity(getContext()), onPauseListener);
        }
        phoneCallHelper.callPhone(phoneNumber, new PhoneCallHelper.CallPhoneCallback(){
            @Override
            public void onAnswered() {
                if (getContext() != null) {
                    // The report bundle is built from the current field values, so setting a field
                    // later does not change this feedback listener.
                    feedbackListener = new PhoneCallFeedbackDialog.Listener(
                            getContext(),
                            contact,
                            new HouseReportBundle(pageType, logPb, null, null,
                                    cardType, enterFrom, elementFrom, String.valueOf(rank), groupId, requestId),
                            new PhoneCallFeedbackDialog.DailyThrottleChecker(groupId));
                    feedbackListener.activate();
                }
            }

            @Override
            public void call(boolean customPermissionResult, boolean isSucceed) {
                // has_auth and is_dial turn their booleans into "1"/"0", and realtor_position
                // passes through resolveRealtorPosition, so an unknown position such as "foo" is
                // reported as the realtorPosition field.
                Report.create("click_call")
                        .eventTrackingId(eventTracingId)
                        .pageType(pageType)
                        .logPd(logPb)
                        .cardType(cardType)
                        .enterFrom(enterFrom)
                        .elementFrom(elementFrom)
                        .rank(String.valueOf(rank))
                        .put("has_auth", String.valueOf(customPermissionResult ? 1 : 0))
                        .realtorId(realtorId)
                        .put("realtor_rank", "0")
                        .put("realtor_position",  resolveRealtorPosition(position))
                        .put("has_associate", String.valueOf(virtualNumFlag ? 1 : 0))
                        .put("is_dial" , String.valueOf(isSucceed ? 1 : 0))
                        .put("item_id", itemId)
                        .realtorLogPb(PositionUtils.safeGet((PositionUtils.ValueGetter) () -> contact.getRealtorLogPb()))
                        .associateInfo(AssociateInfoUtils.toCallInfo(contact.getAssociateInfo()))
                        .put("picture_type", pictureType)
                        .put("biz_trace", contact.getBizTraceStr())
                        .sendWithOriginParams();

                //如果是跳转自定义权限就要隐藏自己的dialog
                if (customPermissionResult) {
                    // When the call went through the custom permission route, this view's own
                    // dialog is hidden.
                    phoneCallHelper.hideDialog();
                }
                if (phoneCallback != null) {
                    phoneCallback.onCallFinished(callMode, 1);
                }
            }
        }, new PermissionsResultAction() {
            @Override
            public void onCustomPermissionDialogConfirm() {
                super.onCustomPermissionDialogConfirm();
                // has_associate is 1 only when the number came back as virtual.
                int has_associate = 0;
                if (virtualNumFlag) {
                    has_associate = 1;
                }
                ReportHelper.reportAuthClick(pageType, cardType, enterFrom, elementFrom,
                        String.valueOf(rank), logPb, realtorId, "0", "detail_button",
                        String.valueOf(has_associate), "confirm");
            }

            @Override
            public void onCustomPermissionDialogCancle() {
                super.onCustomPermissionDialogCancle();
                int has_associate = 0;
                if (virtualNumFlag) {
                    has_associate =  1;
                }
                ReportHelper.reportAuthClick(pageType, cardType, enterFrom, elementFrom,
                        String.valueOf(rank), logPb, realtorId, "0", "detail_button",
                        String.valueOf(has_associate), "cancel");
            }

            @Override
            public void onCustomPermissionDialogShow() {
                super.onCustomPermissionDialogShow();
                int has_associate = 0;
                if (virtualNumFlag) {
                    has_associate =  1;
                }
                ReportHelper.reportAuthShow(pageType, cardType, enterFrom, elementFrom,
                        String.valueOf(rank), logPb, realtorId, "0", "detail_button",
                        String.valueOf(has_associate));
            }
        });
        // Runs for every dial attempt, whatever the outcome of the call itself.
        if (submitCallback != null) {
            submitCallback.onDialogDismiss(1, 1);
        }
    }

    public void showNetworkError() {
        ToastUtils.showToast("网络异常，请稍后重试！");
    }

    public void notifyRealtorClick() {
        if (realtorClickListener != null) {
            realtorClickListener.onRealtorClick(SubscribeView.this, contact);
        }
    }

    /**
     * Adds a spinner only when the container is GONE, so repeated calls never stack spinners. It
     * blanks the call label and disables the call button so that no second request starts while
     * one is in flight.
     */
    public void showLoading() {

        if (progressBarContainer != null && progressBarContainer.getVisibility() == GONE) {
            UIUtils.setViewVisibility(progressBarContainer, VISIBLE);
            progressBarContainer.removeAllViews();
            progressBarContainer.addView(new ProgressBar(getContext()));
        }
        if (callButtonText != null) {
            callButtonText.setText("");
        }
        callPhoneRootView.setClickable(false);
        callPhoneRootView.setEnabled(false);
    }

    /**
     * Undoes showLoading. The label comes back as bottomPhoneButtonText, or the default call label
     * when that is empty, not as whatever setData had chosen.
     */
    public void hideLoading() {
        if (progressBarContainer != null && progressBarContainer.getVisibility() == VISIBLE) {
            progressBarContainer.setVisibility(GONE);
            progressBarContainer.removeAllViews();
        }
        if (callButtonText != null) {
            callButtonText.setText(TextUtils.isEmpty(bottomPhoneButtonText) ? "电话咨询" : bottomPhoneButtonText);
        }
        callPhoneRootView.setClickable(true);
        callPhoneRootView.setEnabled(true);
    }

    /**
     * Returns pageType itself for the ten listed page types and "be_null" for any other, so
     * "rent_detail" maps to "rent_detail" and "foo" to "be_null". pageType must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    private String getEnterFrom() {
        String enterFrom = "be_null";
        switch (pageType) {
            case "new_detail":
                enterFrom = "new_detail";
                break;
            case "old_detail":
                enterFrom = "old_detail";
                break;
            case "neighborhood_detail":
                enterFrom = "neighborhood_detail";
                break;
            case "house_info_detail":
                enterFrom = "house_info_detail";
                break;
            case "house_history_detail":
                enterFrom = "house_history_detail";
                break;
            case "house_model_list":
                enterFrom = "house_model_list";
                break;
            case "house_model_detail":
                enterFrom = "house_model_detail";
                break;
            case "house_comment_detail":
                enterFrom = "house_comment_detail";
                break;
            case "price_compare_detail":
                enterFrom = "price_compare_detail";
                break;
            case "rent_detail":
                enterFrom = "rent_detail";
                break;
            default:
                break;
        }
        return enterFrom;
    }

    /**
     * Maps pageType to the numeric house type that the inform form expects. For example,
     * "new_detail" and "house_model_list" both give 1, "house_model_detail" gives 8, and an
     * unknown page gives -1.
     */
    private int getHouseTypeByPageType() {
        switch (pageType) {
            case "old_detail":
                return 2;
            case "neighborhood_detail":
                return 4;
            case "new_detail":
            case "house_model_list":
                return 1;
            case "house_model_detail":
                return 8;
            case "rent_detail":
                return 3;
            default:
                return -1;
        }
    }

    public void setAgencyInfoList(ArrayList<AgencyInfo> agencyInfoList) {
        this.agencyInfoList = agencyInfoList;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setClueFormEnterFrom(String clueFormEnterFrom) {
        this.clueFormEnterFrom = clueFormEnterFrom;
    }

    public void setClueTelEnterFrom(String clueTelEnterFrom) {
        this.clueTelEnterFrom = clueTelEnterFrom;
    }

    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setEventTracingId(String eventTracingId) {
        this.eventTracingId = eventTracingId;
    }

    public void setFormPage(int formPage) {
        this.formPage = formPage;
    }

    public void setHasSubscribeInPage(boolean hasSubscribeInPage) {
        this.hasSubscribeInPage = hasSubscribeInPage;
    }

    public void setImClue(ImClue imClue) {
        this.imClue = imClue;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setOnPauseListener(PhoneCallHelper.ActivityPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
    }

    public void setOnPhoneCallback(PhoneCallback onPhoneCallback) {
        this.phoneCallback = onPhoneCallback;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPhoneCallInterceptor(CallConfirmPicker.PickerHost phoneCallInterceptor) {
        this.phoneCallInterceptor = phoneCallInterceptor;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setPositionButton(String positionButton) {
        this.positionButton = positionButton;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    public void setRealtorClickListener(RealtorClickListener realtorClickListener) {
        this.realtorClickListener = realtorClickListener;
    }

    public void setRealtorPosition(String realtorPosition) {
        this.realtorPosition = realtorPosition;
    }


    public void setSubmitCallback(DialogDismissListener submitCallback) {
        this.submitCallback = submitCallback;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTelPage(int telPage) {
        this.telPage = telPage;
    }

    public void setTelephoneFormTitle(String telephoneFormTitle) {
        this.telephoneFormTitle = telephoneFormTitle;
    }

    public void setTelephoneSucceedText(String telephoneSucceedText) {
        this.telephoneSucceedText = telephoneSucceedText;
    }

    public String positionButton = "button";
    private int headSize = -1;
    private RelativeLayout realtorInfoLayout;
    private UGCAvatarLayout realtorAvatarLayout;
    private TextView managerNameView;
    private TextView managerBrandView;
    private FrameLayout progressBarContainer;
    private ImageView managerHeadView;
    private View bottomPlaceholder;
    private View imRootView;
    private View callPhoneRootView;
    private TextView bottomImText;
    private TextView callButtonText;
    /**
     * 经纪人信息
     */
    public Contact contact = new Contact();
    public SubscribeView(Context context) {
        this(context,null,0);

    }

    /**
     * A contact counts as chat-capable only when its chat open URL is non-empty.
     */
    private boolean hasChatUrl(Contact contact) {
        return !TextUtils.isEmpty(contact.getChatOpenurl());
    }

    public SubscribeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * An explicit telPage always wins. Otherwise houseType 4 sends "5" and every other type sends
     * "". For example, telPage -1 with houseType 4 gives "5", and telPage 7 gives "7" for any
     * house type.
     */
    private String getTelPageParam(int houseType) {
        if (telPage != -1) {
            return String.valueOf(telPage);
        } else if (houseType == 4) {
            return "5";
        } else {
            return "";
        }
    }
    /**
     * Percent-decodes as UTF-8, so "a%20b" and "a+b" both become "a b". Null or empty input gives
     * "", and an UnsupportedEncodingException leaves the input unchanged.
     */
    public static String decodeUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            str = "";
        }

        return str;
    }

    /**
     * Keeps "detail_button" and "online" as given and replaces anything else, including null, with
     * the realtorPosition field.
     */
    public String resolveRealtorPosition(String value) {
        if ("detail_button".equals(value) || "online".equals(value)) {
            return value;
        }
        return realtorPosition;
    }

    /**
     * Ignores null. Otherwise it stores the contact and seeds phoneNumber. With phone enabled the
     * label is the default call text and callMode 1. With phone disabled the label becomes an
     * ask-price text and callMode 0, except on "neighborhood_detail", which shows a
     * consult-realtor text and keeps callMode 1. A non-empty bottom button text from the contact
     * overrides the label in every case.
     */
    public void setData(final Contact contact) {
        if (contact == null) {
            return;
        }
        layoutView.setVisibility(VISIBLE);
        this.contact = contact;
        callMode = 1;
        phoneNumber = contact.getPhone();
        if (contact.isEnablePhone()) {
            callButtonText.setText("电话咨询");
        } else {
            callButtonText.setText("询底价");
            if ("neighborhood_detail".equals(pageType)) {
                callButtonText.setText("咨询经纪人");
                callMode = 1;
            } else {
                callMode = 0;
            }
        }
        if (!TextUtils.isEmpty(contact.getBottomPhoneButtonText())) {
            bottomPhoneButtonText = contact.getBottomPhoneButtonText();
            callButtonText.setText(bottomPhoneButtonText);
        }
        realtorId = contact.getRealtorId();
        // Copied into a final local so the form dialog opened by this click listener uses the mode
        // computed for this binding.
        final int source = callMode;
        callPhoneRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // With phone disabled there is no dial: the user must log in, and then the inform
                // form opens with the captured source.
                if(!SubscribeView.this.contact.isEnablePhone()){
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_enter_from", pageType);
                    bundle.putString("extra_enter_type", "click_button");
                    FormDialogs.showAfterLogin(getContext(), () -> {
                        showInformDialog(source,contact);
                    }, bundle);

                    return;
                }
                // Without an interceptor, it dials at once with the group JSON from
                // HouseDetailUtils. With one, it dials with the budget and house-type options the
                // user picked, and a cancelled picker does nothing.
                if (phoneCallInterceptor == null) {
                    dialWithNetworkCheck(contact, HouseDetailUtils.getMicroHeadlinesGroupJson(getContext()));
                } else {
                    phoneCallInterceptor.setResultListener(new CallConfirmPicker.ResultListener() {
                        @Override
                        public void onResult(boolean hasConfirmed, Option choseBudgetOption, Option choseHouseTypeOption) {
                            if (hasConfirmed) {
                                String paramJson = CallConfirmPicker.buildParamsJson(getContext(), choseBudgetOption, choseHouseTypeOption);
                                dialWithNetworkCheck(contact,paramJson);
                            }
                        }
                    });
                }
            }
        });
        bindRealtorInfo(contact);
    }

    /**
     * Inflates getSubscribeLayout() unattached, adds it as the only child and then looks up the
     * child views. An id missing from a subclass layout leaves its field null, which is why
     * several later uses are null-checked.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        layoutView =  LayoutInflater.from(context).inflate(getSubscribeLayout(), this, false);
        addView(layoutView);
        callButtonText = (TextView) findViewById(com.f100.android.R.id.bottom_call);
        callPhoneRootView = findViewById(com.f100.android.R.id.call_phone_rootview);
        realtorInfoLayout = (RelativeLayout) this.findViewById(com.f100.android.R.id.re_realtior_info);
        realtorAvatarLayout = (UGCAvatarLayout) findViewById(com.f100.housedetail.R.id.realtor_avatar_layout);
        managerNameView = (TextView) this.findViewById(com.f100.android.R.id.house_manager_name);
        managerBrandView = (TextView) this.findViewById(com.f100.android.R.id.house_manager_brand);
        progressBarContainer = (FrameLayout) this.findViewById(com.f100.android.R.id.progress_bar_container);
        managerHeadView = (ImageView) this.findViewById(com.f100.android.R.id.house_mananger_head_ddd);
        bottomPlaceholder = this.findViewById(com.f100.android.R.id.bottom_placeholder);
        imRootView = this.findViewById(com.f100.android.R.id.im_rootview);
        bottomImText = (TextView) this.findViewById(com.f100.android.R.id.bottom_im);
    }
    /**
     * Copies the realtor fields and lays out the chat and realtor sections. The hide flag is 0
     * (show) only when showRealtorInfo is non-zero and phone is enabled. For example,
     * showRealtorInfo 1 with phone disabled gives 1, which hides the section and skips the avatar,
     * name and show reports below.
     */
    private void bindRealtorInfo(final Contact contact) {
        if (contact == null) {
            return;
        }
        layoutView.setVisibility(VISIBLE);

        realtorName = contact.getRealtorName();
        realtorAgencyName = contact.getRealtorAgencyName();
        realtorAvatarUrl =  contact.getRealtorAvatarUrl();
        businessLicense =  contact.getBusinessLicense();
        certificateUrl =  contact.getCertificateUrl();
        chatOpenUrl = contact.getChatOpenurl();
        chatButtonText = contact.getChatButtonText();
        //下表是否显示经纪人的信息:0-显示  1-隐藏
        int hasHideRealtorInfo = !(contact.getShowRealtorInfo()
                != 0 && contact.isEnablePhone()) ? 1 : 0;
        //在线联系和打电话的布局
        if (hasChatUrl(contact)) {
            // Chat branch: uses the contact's chat label or the default online-contact label,
            // shows the IM button, and on tap opens the chat URL through SafeRunner.
            UIUtils.setText(bottomImText,
                    TextUtils.isEmpty(chatButtonText) ? "在线联系" : chatButtonText);
            UIUtils.setViewVisibility(imRootView, VISIBLE);
            if (imRootView != null) {
                imRootView.setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        // The SafeRunner tag includes houseType. The condition blocks the action
                        // with a message when no realtorClickListener is set, since the action
                        // calls it unguarded.
                        SafeRunner.with(getContext(), "SubscribeView_" + houseType)
                                .check(new Condition() {
                                    @Override
                                    public boolean isBlocked(FailureInfo e) {
                                        if (realtorClickListener == null) {
                                            e.message = "realtorClickListener is null";
                                            return true;
                                        }
                                        return false;
                                    }
                                }).run(new Action() {
                            @Override
                            public void run() {
                                realtorClickListener.onRealtorItemClick(SubscribeView.this, contact, pageType);
                                // bizTraceJson is created before the put, so reportParams still
                                // gets an object even when the put throws.
                                JSONObject bizTraceJson = null;
                                try {
                                    bizTraceJson = new JSONObject();
                                    bizTraceJson.put("biz_trace", SubscribeView.this.contact.getBizTraceStr());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The stored chat URL is percent-decoded first and then extended
                                // with associate info, page type, logPb and the biz_trace params
                                // before launching.
                                String url = AdsUrlBuilder.from(decodeUrl(chatOpenUrl))
                                        .associateInfo(AssociateInfoUtils.toChatInfo(contact.getAssociateInfo()))
                                        .pageType(pageType)
                                        .logPb(logPb)
                                        .reportParams(bizTraceJson)
                                        .build();
                                AppUtil.startAdsAppActivity(getContext(), url);
                            }
                        });
                    }
                });
            }
            UIUtils.setViewVisibility(bottomPlaceholder, VISIBLE);
            // The gap before the call button is 10dp, or 0dp when this view is a SubscribeView2.
            bottomPlaceholder.getLayoutParams().width = (int) UIUtils.dip2Px(getContext(), this instanceof SubscribeView2 ? 0 : 10);
            ReportHelper.reportElementShow("im", pageType, logPb, String.valueOf(rank), enterFrom);
        } else if (houseType != 2 && houseType != 4 && hasHideRealtorInfo == 0) {
            // No chat URL, a house type other than 2 or 4, and visible realtor info: the realtor
            // block loses its right margin, and the IM button is hidden but still takes its space.
            ViewGroup.LayoutParams params = realtorInfoLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).rightMargin = 0;
            }
            imRootView.setVisibility(INVISIBLE);
        }

        // Hidden realtor info ends the binding here, so the avatar, certificates and both show
        // reports are skipped. SubscribeView2 also swaps the call button background.
        if (hasHideRealtorInfo != 0) {
            UIUtils.setViewVisibility(realtorInfoLayout, GONE);
            if (this instanceof SubscribeView2) {
                findViewById(com.f100.android.R.id.call_phone_bg).setBackgroundDrawable(getContext().getResources().getDrawable(com.f100.android.R.drawable.bottom_im_button_bg2));
            }
            return;
        } else {
            if (realtorInfoLayout != null) {
                realtorInfoLayout.setVisibility(VISIBLE);
            }
        }

        // An empty realtor name falls back to the generic realtor label.
        if(managerNameView != null){
            managerNameView.setText(
                    TextUtils.isEmpty(realtorName)?"经纪人":realtorName);

        }
        if (TextUtils.isEmpty(realtorAgencyName)) {
            managerBrandView.setVisibility(GONE);
        } else {
            managerBrandView.setVisibility(VISIBLE);
            managerBrandView.setText(realtorAgencyName);
            // Agency names of 6 or more characters use 12dip text and shorter ones 14dip, so a
            // 5-character name gets 14.
            managerBrandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, realtorAgencyName.length() >= 6 ? 12 : 14);
        }

        // Computed as 42dp on the first bind and kept for later binds, since it is no longer
        // negative.
        headSize = headSize < 0 ? (int) UIUtils.dip2Px(getContext(), 42) : headSize;
        FImageOptions realtorImageOptions = new FImageOptions.Builder()
                .setPlaceholder(com.f100.housedetail.R.drawable.default_house_manager_head)
                .setSize(headSize, headSize)
                .setCircle(true)
                .setBorderWidth(1)
                .setBorderColor(ContextCompat.getColor(getContext(), com.f100.housedetail.R.color.ssxinxian1))
                .build();


        // An avatar tag image is drawn only when the tag exists and has a non-empty URL.
        Contact.ImageTag imageTag = contact.getImageTag();
        if (imageTag != null && !TextUtils.isEmpty(imageTag.getImageUrl())) {
            realtorAvatarLayout.bindAvatarWithTag(realtorAvatarUrl, realtorImageOptions, imageTag.getImageUrl(),contact.getRealtorId());
        } else {
            realtorAvatarLayout.bindAvatar(realtorAvatarUrl, realtorImageOptions,contact.getRealtorId());
        }

        // The avatar, name and agency views all route to notifyRealtorClick.
        realtorAvatarLayout.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                notifyRealtorClick();
            }
        });

        managerNameView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                notifyRealtorClick();
            }
        });
        managerBrandView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                notifyRealtorClick();
            }
        });

        if(managerHeadView != null){
            // The preview list holds the business license first and the certificate card second,
            // each only if its URL is non-empty. The badge is hidden when there is neither an
            // image nor a certification open URL.
            final ArrayList<Image> images = new ArrayList<>();
            if(!TextUtils.isEmpty(businessLicense)){
                Image businessLicenseImage = new Image();
                businessLicenseImage.url = businessLicense;
                businessLicenseImage.title = "营业执照";
                images.add(businessLicenseImage);
            }
            if(!TextUtils.isEmpty(certificateUrl)){
                Image certificateImage = new Image();
                certificateImage.url = certificateUrl;
                certificateImage.title = "从业人员信息卡";
                images.add(certificateImage);
            }
            boolean hasCertificate = contact.getCertification() != null &&
                    !TextUtils.isEmpty(contact.getCertification().openUrl) ;
            boolean hasLicense = !images.isEmpty();
            if (!hasCertificate && !hasLicense) {
                UIUtils.setViewVisibility(managerHeadView, GONE);
            } else {
                UIUtils.setViewVisibility(managerHeadView, VISIBLE);
            }
            managerHeadView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // A certification open URL takes priority. Otherwise the collected images open
                    // in the thumbnail preview from index 0, with saving turned off.
                    if (contact.getCertification() == null ||
                            TextUtils.isEmpty(contact.getCertification().openUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_save", false);
                        ThumbPreviewActivity.start(getContext(), images, 0, bundle);
                    } else {
                        AppUtil.startAdsAppActivity(getContext(), contact.getCertification().openUrl);
                    }
                }
            });
        }
        // The button name depends on houseType, so types other than 1, 2 and 4 report "be_null".
        ReportHelper.reportElementShow(
                getPageButtonName(houseType),pageType,logPb,String.valueOf(rank),enterFrom);
        String hasChatType = "0";
        // has-chat is reported as "1" only when the stored chat URL is non-empty.
        if (!TextUtils.isEmpty(chatOpenUrl)) {
            hasChatType = "1";
        }
        ReportHelper.reportRealtorShow(
                enterFrom,
                getPageButtonName(houseType),
                pageType,
                String.valueOf(rank),
                getmContact().getRealtorId(),
                String.valueOf(0),
                "detail_button",
                logPb,
                hasChatType,
                "1",
                contact.getRealtorLogPb(),
                this.contact.getBizTraceStr());

    }

    /**
     * Per-instance guard: lead_show is sent at most once for the life of this view.
     */
    private boolean leadShownFlag = false;
    /**
     * Skips while pageType is still "be_null" or the contact is null, and the flag is not set in
     * those cases, so a later call can still send. is_report is "1" when the page already has a
     * subscribe entry or the phone is disabled. The event's biz_trace comes from the stored
     * contact, not from the argument.
     */
    public void reportLeadShow(Contact contact) {
        if("be_null".equals(pageType)) {
            return;
        }
        if (leadShownFlag || contact == null) {
            return;
        }
        leadShownFlag = true;
        Report.create("lead_show")
                .eventTrackingId(eventTracingId)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .pageType(pageType)
                .cardType(cardType)
                .enterFrom(enterFrom)
                .elementFrom(elementFrom)
                .rank(String.valueOf(rank))
                .logPd(logPb)
                .put("is_im", hasChatUrl(contact) ? "1" : "0")
                .put("is_call", contact.isEnablePhone() ? "1" : "0")
                .put("is_report", hasSubscribeInPage || !contact.isEnablePhone() ? "1" : "0")
                .put("is_online", "0")
                .elementType("")
                .put("biz_trace", this.contact.getBizTraceStr())
                .send();
    }


    /**
     * houseType drives the chat-branch layout, the button name, the tel page param and the
     * virtual-number request, so it must be set before setData to affect the binding.
     */
    public void setGroupInfo(String groupId,int houseType) {
        this.groupId = groupId;

        this.houseType = houseType;
    }

    /**
     * The two shorter constructors delegate here. initViews, and so getSubscribeLayout, runs
     * during super-construction, before any subclass field initializers.
     */
    public SubscribeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Builds the inform form from the captured source, the pageType house type, groupId and
     * associate info. Optional page type, target type, title and success text are applied only
     * when set. The dialog is shown and inform_show reported, then the result, dismiss and popup
     * listeners are attached.
     */
    public void showInformDialog(int source,Contact contact) {
        TelephoneFormDialog telephoneFormDialog = FormDialogs.createPhoneDialog(getContext());
        telephoneFormDialog.setupForm(source, getHouseTypeByPageType(), groupId, AssociateInfoUtils.toFormInfo(contact.getAssociateInfo()));
        telephoneFormDialog.setAgencyInfoList(agencyInfoList);
        try {
            // If the stored biz_trace string is not valid JSON, the exception is caught and the
            // dialog gets no biz trace.
            telephoneFormDialog.setBizTrace(new JSONObject(this.contact.getBizTraceStr()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(formPage != -1) {
            telephoneFormDialog.setPageType(formPage);
        }
        if(targetType != -1) {
            telephoneFormDialog.setTargetType(targetType);
        }
        if(!TextUtils.isEmpty(telephoneFormTitle)) {
            telephoneFormDialog.setFormTitle(telephoneFormTitle);
        }
        if(!TextUtils.isEmpty(telephoneSucceedText)) {
            telephoneFormDialog.setPromptMessage(telephoneSucceedText);
        }
        telephoneFormDialog.setToastEnabled(canTelephoneDialogShowToast);
        telephoneFormDialog.setReportSource(clueFormEnterFrom);
        telephoneFormDialog.show();
        ReportHelper.reportCallInformShow(pageType, logPb,
                cardType, enterFrom, elementFrom,
                String.valueOf(rank), positionButton, AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()));
        telephoneFormDialog.setFormResultListener(new IFormService.FormResultListener() {
            @Override
            public void onFormResult(String name, ArrayList<AgencyInfo> agencyIds) {
                // The submitted agencies are flattened into one report string next to the button
                // position and picture type.
                ReportHelper.reportCallInformClick(pageType, logPb,
                        cardType, enterFrom,
                        elementFrom, String.valueOf(rank),
                        positionButton, AgencyInfoUtils.toReportString(agencyIds), null, AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()), SubscribeView.this.contact.getBizTraceStr(), pictureType);
            }
        });
        // The same callback that dialRealtor notifies also receives this form's dismiss events.
        telephoneFormDialog.setDialogDismissListener(submitCallback);
        telephoneFormDialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSuccessPopupShow() {
                // The three popup callbacks share fields and differ only in event name and click
                // position; onSubmitResult reports nothing.
                Report.create("popup_show")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .enterFrom(enterFrom)
                        .associateInfo(AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()))
                        .logPd(logPb)
                        .groupId(groupId)
                        .put("biz_trace", SubscribeView.this.contact.getBizTraceStr())
                        .sendWithOriginParams();
            }

            @Override
            public void onRefuseContactClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .enterFrom(enterFrom)
                        .clickPosition("refuse_contact")
                        .associateInfo(AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()))
                        .logPd(logPb)
                        .groupId(groupId)
                        .put("biz_trace", SubscribeView.this.contact.getBizTraceStr())
                        .sendWithOriginParams();
            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType(pageType)
                        .elementType("inform_success")
                        .enterFrom(enterFrom)
                        .clickPosition("confirm")
                        .associateInfo(AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()))
                        .logPd(logPb)
                        .groupId(groupId)
                        .put("biz_trace", SubscribeView.this.contact.getBizTraceStr())
                        .sendWithOriginParams();
            }

            @Override
            public void onSubmitResult(boolean isAgree) {

            }
        });
    }
    /**
     * Subclasses override this to inflate a different layout, which must still contain the ids
     * initViews looks up.
     */
    protected int getSubscribeLayout() {
        return com.f100.android.R.layout.subscribe_view_layout;
    }

    /**
     * Offline, it logs a monitor status 2 and shows the network toast without sending a request.
     * Online, it starts loading and pulls search_id and impr_id out of logPb. For example,
     * {"search_id":"s1"} gives "s1" and "", while a malformed or "be_null" logPb leaves both
     * empty.
     */
    public void dialWithNetworkCheck(Contact contact,String json) {

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            showLoading();
            String search_id = "";
            String impr_id = "";
            if (!TextUtils.isEmpty(logPb) && !"be_null".equals(logPb)) {
                try {
                    JSONObject jsonObject = new JSONObject(logPb);
                    search_id = jsonObject.optString("search_id");
                    impr_id = jsonObject.optString("impr_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            requestVirtualNumber(contact.getRealtorId(),
                    groupId,
                    houseType,
                    search_id,
                    impr_id,
                    realtorPosition,
                    clueTelEnterFrom,
                    json,
                    AssociateInfoUtils.toCallInfo(contact.getAssociateInfo()));
        } else {
            MonitorToutiao.monitorStatusAndDuration("detail_call_exception", 2, null, null);
            showNetworkError();
        }
    }

    /**
     * A failed put leaves the earlier keys in place and the object is still returned.
     */
    public JSONObject buildMessageJson(String message,String realtorId,String houseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realtor_id", realtorId);
            jsonObject.put("house_id", houseId);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Adds the stored contact's biz_trace to the caller's form JSON and requests a virtual number
     * asynchronously. Both callbacks hide the loading state first, so the button is re-enabled
     * whatever happens. `position` is carried through to dialRealtor for reporting.
     */
    public void requestVirtualNumber(String realtorId,String groupId,int houseType, String searchId,String imprId ,
                                     final String position,String clickEnterFrom,String formJson,String associateInfo) {
        DetailApi api = RetrofitUtil.createSsService(DetailApi.class);
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder(formJson);
        paramsBuilder.put("biz_trace", this.contact.getBizTraceStr());
        Call<ApiResponseModel<VirtualNumber>> call =
                api.getVirtualNum(realtorId,groupId,houseType,searchId,imprId,
                        clickEnterFrom,getTelPageParam(houseType),"1", paramsBuilder.build(),associateInfo);
        call.enqueue(new Callback<ApiResponseModel<VirtualNumber>>() {
            @Override
            public void onResponse(Call<ApiResponseModel<VirtualNumber>> call, SsResponse<ApiResponseModel<VirtualNumber>> response) {
                hideLoading();
                // A null response logs a failure and an HTTP error logs an HTTP error. An API
                // failure logs an error with realtor and group ids. A non-zero punish status shows
                // the punish tip, or the default tip, and returns before the generic network
                // toast.
                if(response == null || !response.isSuccessful() || response.body() == null || !response.body().isApiSuccess()){
                    if (response == null) {
                        VirtualNumberMonitor.reportFailure();
                    } else if (!response.isSuccessful()) {
                        VirtualNumberMonitor.reportHttpError();
                    } else if(response.body() == null || !response.body().isApiSuccess()){
                        VirtualNumberMonitor.reportError(buildMessageJson("",realtorId,groupId));
                        if (response.body() != null && response.body().getData() != null && response.body().getData().getPunishStatus() != 0) {
                            final String msg = response.body().getData().getPunishTips();
                            ToastUtils.showToast(TextUtils.isEmpty(msg) ? AbsApplication.getAppContext().getString(com.f100.housedetail.R.string.realtor_punish_default_tips) : msg);
                            return;
                        }
                    } else{
                        VirtualNumberMonitor.reportFailure();
                    }
                    showNetworkError();
                }else{
                    // A non-zero status shows the server message if there is one and logs a status
                    // error without the network toast.
                    ApiResponseModel<VirtualNumber> model = response.body();
                    if (model != null) {
                        if (model.getStatus() != 0) {
                            if (!TextUtils.isEmpty(model.getMessage())) {
                                ToastUtils.showToast(model.getMessage());
                            }
                            VirtualNumberMonitor.reportStatusError();
                        } else if (model.getData() != null && !TextUtils.isEmpty(model.getData().getVirtualNumber())) {
                            VirtualNumberMonitor.reportSuccess();
                            // The server number replaces phoneNumber so dialRealtor dials it, and
                            // isVirtual becomes the has_associate flag in the reports.
                            phoneNumber = model.getData().getVirtualNumber();
                            requestId = model.getData().getRequestId();
                            dialRealtor(model.getData().isVirtual(), position);
                        } else {
                            //model.data is null
                            if(model.getData() == null) {
                                showNetworkError();
                                VirtualNumberMonitor.reportError(buildMessageJson("model.data is null ",realtorId,groupId));
                            }
                        }
                    } else {
                        // model  is null
                        showNetworkError();
                        VirtualNumberMonitor.reportError(buildMessageJson("model.data is null ",realtorId,groupId));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseModel<VirtualNumber>> call, Throwable throwable) {
                // Transport failures re-enable the button, log a failure and show the network
                // toast.
                hideLoading();
                VirtualNumberMonitor.reportFailure();
                showNetworkError();
            }
        });
    }
    /**
     * Only house types 1, 2 and 4 have button names; any other value, such as 3, gives "be_null".
     */
    private String getPageButtonName(int houseType) {
        String button = "be_null";
        switch (houseType) {
            case 1:
                button = "new_detail_button";
                break;
            case 2:
                button = "old_detail_button";
                break;
            case 4:
                button = "neighborhood_detail_button";
                break;
            default:
                break;
        }
        return button;
    }
}
