/*
 * Connects contact actions described in JSON to the app's form, IM and phone-call flows. The
 * convert methods parse a JSON string into a CallPhoneModel, GoIMModel or ShowConsultFormModel,
 * turning the nested associate_info into an AssociateInfo. The matching action method then takes
 * that model plus a params map of tracking values. showConsultForm gates the form behind a login
 * check and showRealDialog builds it and wires its reports; goToIM opens a chat URL and logs the
 * click; callPhone routes the call to an IPhoneCallService. Values read from params are cast to
 * String, so every entry used must be a String or null.
 */
package com.f100.main.detail.services;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.router.SmartRouter;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.associate.utils.IAssociateService;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.house_service.PhoneCallParams;
import com.f100.house_service.service.FormActionListener;
import com.f100.house_service.service.IFormService;
import com.f100.house_service.service.IPhoneCallService;
import com.f100.im.utils.ImUrlUtils;
import com.f100.main.common.Contact;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.viewhelper.FormDialogs;
import com.f100.main.detail.viewhelper.TelephoneFormDialog;
import com.google.gson.Gson;
import com.ss.android.article.base.utils.CallPhoneVirtualCallback;
import com.ss.android.article.base.utils.PhoneCallHelper;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.util.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class AssociateServiceImpl implements IAssociateService {

    /**
     * Picks the contact for a neighborhood: the highlighted realtor first, then the plain contact,
     * then a new empty Contact, so the result is never null. Whichever one is chosen gets the
     * price-trend associate info set on it.
     */
    private Contact getContact(NeighborhoodInfo info) {

        Contact contact = info.getHighlightRealtor();

        if (contact == null) {
            contact = info.getContact();
        }

        if (contact == null) {
            contact = new Contact();
        }

        contact.setAssociateInfo(info.getPriceTrendAssociateInfo());
        return contact;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String getImAssociateInfo(String neighborInfo) {
        // Gson returns null for a null or empty string, which leads to the be_null marker below.
        // Malformed JSON makes Gson throw, and nothing here catches it.
        NeighborhoodInfo info = new Gson().fromJson(neighborInfo, NeighborhoodInfo.class);
        if (info == null) {
            return "be_null";
        }
        return AssociateInfoUtils.getImReportInfo(info.getPriceTrendAssociateInfo());
    }

    @Override
    public CallPhoneModel convertCallPhoneModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // optString turns a nested associate_info object into its JSON text, which Gson then
            // parses. A missing key gives the empty string, for which Gson returns null, so the
            // model carries a null AssociateInfo.
            String associateInfoJson = jsonObject.optString("associate_info", "");

            AssociateInfo associateInfo = null;
            // The inner try keeps a bad associate_info from discarding the whole model: only
            // associateInfo stays null, and the other fields are still read.
            try {
                associateInfo = new Gson().fromJson(associateInfoJson, AssociateInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Missing keys fall back to empty strings, and house_type falls back to 2. For
            // example, {"phone":"123"} gives a model with phone 123, empty group and realtor ids,
            // and house type 2.
            CallPhoneModel callPhoneModel = new CallPhoneModel(
                    jsonObject.optString("group_id", ""),
                    jsonObject.optString("phone", ""),
                    jsonObject.optString("realtor_id", ""),
                    associateInfo,
                    null,
                    jsonObject.optString("biz_trace", ""),
                    jsonObject.optInt("house_type", 2)
            );

            return callPhoneModel;
        } catch (Exception e) {
            // Invalid outer JSON is caught here and the method returns null, so callers must check
            // the result.
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public GoIMModel convertGoIMModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            String associateInfoJson = jsonObject.optString("associate_info", "");

            AssociateInfo associateInfo = null;
            try {
                associateInfo = new Gson().fromJson(associateInfoJson, AssociateInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The argument order differs from CallPhoneModel: chat_open_url comes second,
            // biz_trace comes before realtor_id, and associateInfo follows the null argument.
            GoIMModel callPhoneModel = new GoIMModel(
                    jsonObject.optString("group_id", ""),
                    jsonObject.optString("chat_open_url", ""),
                    jsonObject.optString("biz_trace", ""),
                    jsonObject.optString("realtor_id", ""),
                    null,
                    associateInfo,
                    jsonObject.optInt("house_type", 2)
            );

            return callPhoneModel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public ShowConsultFormModel convertShowConsultFormModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            String associateInfoJson = jsonObject.optString("associate_info", "");

            AssociateInfo associateInfo = null;
            try {
                associateInfo = new Gson().fromJson(associateInfoJson, AssociateInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // form_type defaults to 0 and house_type to 2 when absent. As in the other converters,
            // a failure to parse the outer JSON returns null.
            ShowConsultFormModel showConsultFormModel = new ShowConsultFormModel(
                    jsonObject.optString("group_id", ""),
                    associateInfo,
                    jsonObject.optString("biz_trace", ""),
                    jsonObject.optInt("house_type", 2),
                    jsonObject.optInt("form_type", 0)
            );

            return showConsultFormModel;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void showConsultForm(Activity activity, final ShowConsultFormModel model, final HashMap<String, Object> params) {
        // A null model or params ends the call without showing anything or sending a report.
        if (model == null) {
            return;
        }

        if (params == null) {
            return;
        }

        Bundle bundle = new Bundle();

        // page_type from params becomes the entry source passed to the login check, and the entry
        // type is fixed to click_button.
        bundle.putString("extra_enter_from", (String) params.get("page_type"));
        bundle.putString("extra_enter_type", "click_button");

        // The form is built only once the login check calls onCheckPassed. model and params are
        // captured and read at that later time, so any change to the map made before then is seen.
        FormDialogs.showAfterLogin(activity, new IFormService.CheckCallback() {
            @Override
            public void onCheckPassed() {
                showRealDialog(activity,model,params);
            }
        }, bundle);

    }

    /**
     * Expects non-null model and params, which showConsultForm checks before reaching here. The
     * dialog is set up from the model and shown, and inform_show is sent after show so the report
     * follows the display. The listeners set next report the confirm click and the success popup's
     * display and clicks.
     */
    public void showRealDialog(Activity activity, final ShowConsultFormModel model, final HashMap<String, Object> params){
        final TelephoneFormDialog dialog = FormDialogs.createPhoneDialog(activity);

        dialog.setupForm(model.formType, model.houseType, model.groupId, AssociateInfoUtils.getFormInfo(model.associateInfo));
        dialog.show();


        Report.create("inform_show")
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .enterFrom((String) params.get("enter_from"))
                .elementFrom((String) params.get("element_from"))
                .pageType((String) params.get("page_type"))
                .imprId((String) params.get("impr_id"))
                .searchId((String) params.get("search_id"))
                .rank((String) params.get("rank"))
                .logPd((String) params.get("log_pb"))
                .groupId(model.groupId)
                .associateInfo(AssociateInfoUtils.getFormReportInfo(model.associateInfo))
                .put("biz_trace", model.bizTrace)
                .put("position", (String) params.get("position"))
                .send();

        // click_confirm carries the same tracking fields as inform_show. The value and list from
        // the form result are not read.
        dialog.setFormResultListener((IFormService.FormResultListener) (value, list) -> {
            Report.create("click_confirm")
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .enterFrom((String) params.get("enter_from"))
                    .elementFrom((String) params.get("element_from"))
                    .pageType((String) params.get("page_type"))
                    .logPd((String) params.get("log_pb"))
                    .rank((String) params.get("rank"))
                    .groupId(model.groupId)
                    .imprId((String) params.get("impr_id"))
                    .searchId((String) params.get("search_id"))
                    .put("biz_trace", model.bizTrace)
                    .associateInfo(AssociateInfoUtils.getFormReportInfo(model.associateInfo))
                    .put("position", (String) params.get("position"))
                    .send();
        });

        // onSubmitResult does nothing here. The three popup callbacks send their events through
        // sendWithOriginParams and set no origin fields themselves, unlike the two events above.
        dialog.setFormActionListener(new FormActionListener() {
            @Override
            public void onSubmitResult(boolean needHide) {

            }

            @Override
            public void onSuccessPopupShow() {
                Report.create("popup_show")
                        .put("popup_name", "inform_success")
                        .pageType((String) params.get("page_type"))
                        .elementType("inform_success")
                        .enterFrom((String) params.get("enter_from"))
                        .elementFrom((String) params.get("element_from"))
                        .associateInfo(AssociateInfoUtils.getFormReportInfo(model.associateInfo))
                        .logPd((String) params.get("log_pb"))
                        .groupId(model.groupId)
                        .put("biz_trace", model.bizTrace)
                        .sendWithOriginParams();
            }

            @Override
            public void onRefuseContactClick() {
                // The two popup_click reports differ only in click position: refuse_contact here
                // and confirm in the next callback.
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType((String) params.get("page_type"))
                        .elementType("inform_success")
                        .enterFrom((String) params.get("enter_from"))
                        .elementFrom((String) params.get("element_from"))
                        .clickPosition("refuse_contact")
                        .associateInfo(AssociateInfoUtils.getFormReportInfo(model.associateInfo))
                        .logPd((String) params.get("log_pb"))
                        .groupId(model.groupId)
                        .put("biz_trace", model.bizTrace)
                        .sendWithOriginParams();
            }

            @Override
            public void onConfirmClick() {
                Report.create("popup_click")
                        .put("popup_name", "inform_success")
                        .pageType((String) params.get("page_type"))
                        .elementType("inform_success")
                        .enterFrom((String) params.get("enter_from"))
                        .elementFrom((String) params.get("element_from"))
                        .clickPosition("confirm")
                        .associateInfo(AssociateInfoUtils.getFormReportInfo(model.associateInfo))
                        .logPd((String) params.get("log_pb"))
                        .groupId(model.groupId)
                        .put("biz_trace", model.bizTrace)
                        .sendWithOriginParams();
            }
        });
    }


    @Override
    public void goToIM(Activity activity, GoIMModel model, HashMap<String, Object> params) {
        if (model == null) {
            return;
        }

        // When chatOpenUrl is empty, nothing happens, not even a report.
        if (!TextUtils.isEmpty(model.chatOpenUrl)) {
            String url = ImUrlUtils.buildOpenUrl(model.chatOpenUrl);

            JSONObject extra = null;

            // If put throws, extra keeps the empty object created on the line before, so the URL
            // builder still gets a non-null extra.
            try {
                extra = new JSONObject();
                extra.put("biz_trace", model.bizTrace);
            } catch (Throwable t) {

            }

            // params must be non-null here, because it is read without a check. A missing log_pb
            // becomes an empty string for the URL, while the click_im report below reads the raw
            // value and may get null.
            String log_pb = (String) params.get("log_pb");

            if (log_pb == null) {
                log_pb = "";
            }

            AppUtil.startAdsAppActivity(activity, AdsUrlBuilder.create(url)
                    .setAssociateInfo(AssociateInfoUtils.getImInfo(model.associateInfo))
                    .setEnterFrom((String) params.get("enter_from"))
                    .setLogPb(log_pb)
                    .setExtra(extra).build());

            // The report is sent after the activity start call. conversation_id is always be_null,
            // and is_login is 1 or 0 from the current login state.
            Report
                    .create("click_im")
                    .pageType((String) params.get("page_type"))
                    .cardType((String) params.get("card_type"))
                    .enterFrom((String) params.get("enter_from"))
                    .elementFrom((String) params.get("element_from"))
                    .elementType((String) params.get("element_type"))
                    .groupId((String) params.get("group_id"))
                    .imprId((String) params.get("impr_id"))
                    .searchId((String) params.get("search_id"))
                    .logPd((String) params.get("log_pb"))
                    .rank((String) params.get("rank"))
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .put("is_login", SpipeData.instance().isLogin() ? "1" : "0")
                    .put("realtor_id", model.realtorId)
                    .put("realtor_rank", (String) params.get("realtor_rank"))
                    .put("realtor_position", (String) params.get("realtor_position"))
                    .realtorLogPb((String) params.get("realtor_logpb"))
                    .put("biz_trace", model.bizTrace)
                    .put("conversation_id", "be_null")
                    .associateInfo(AssociateInfoUtils.getImReportInfo(model.associateInfo))
                    .send();

        }
    }

    @Override
    public void callPhone(Activity activity, CallPhoneModel model, HashMap<String, Object> params, CallPhoneVirtualCallback callback, PermissionsResultAction action) {
        // A one-element array lets the anonymous pause listener and the lifecycle observer share a
        // flag they can change, since captured locals must be effectively final.
        final boolean[] paused = {false};
        IPhoneCallService service = (IPhoneCallService) SmartRouter.buildProviderRoute("//bt.provider/house/phone_call").navigation();

        // If the phone-call provider route yields no service, or the service yields no helper, the
        // call is dropped without notice.
        if (service == null) {
            return;
        }

        IPhoneCallService.CallHelper callHelper = service.createPhoneCallHelper(activity, new PhoneCallHelper.ActivityPauseListener() {
            @Override
            public boolean isOnPause() {
                return paused[0];
            }
        });

        if (callHelper == null) {
            return;
        }

        // model is checked only after the helper is created, so a null model still creates a
        // helper before returning.
        if (model == null) {
            return;
        }

        // extra is always the empty string. Phone, realtor id, house type, and the group id used
        // as house id all come from the model.
        PhoneCallParams phoneCallParams = new PhoneCallParams.Builder()
                .setPhone(model.phone)
                .setRealtorId(model.realtorId)
                .setHouseId(model.groupId)
                .setHouseType(model.houseType)
                .setExtra("")
                .setAssociateInfo(AssociateInfoUtils.getPhoneInfo(model.associateInfo))
                .build();

        // Only a LifecycleOwner activity can set the flag; otherwise isOnPause keeps returning
        // false. The observer is added before the call attempt so a pause during it is seen. It
        // removes itself on the first ON_PAUSE, so the flag stays true from then on.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onDestroy(LifecycleOwner owner) {
                    paused[0] = true;
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }

        callHelper.tryCallWithVirtualNum(
                phoneCallParams,
                callback,
                action
        );
    }
}
