/*
 * Builds feedback request bodies and shows a yes/no feedback bottom sheet on a house detail page.
 * showFeedbackDialog logs the dialog click and inflates the sheet layout. It builds a sheet
 * through BottomSheetBuilder with a callback that reports how long the sheet has been open, then
 * lets bindDialogContent fill in the text and icon and insert the caller's view. Yes and no each
 * log a click and enqueue the caller's FeedbackRequest with the matching answer. A successful
 * response marks the answer as submitted on the yes button and hides no. An unsuccessful response
 * or a failure shows a network error toast.
 */
package com.f100.main.detail.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.house_list.BottomSheetBehavior;
import com.f100.main.house_list.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;

public class ReportDialogHelper {


    /**
     * Supplies the network call for an answer: isYes is true for the yes button and false for no,
     * and each tap asks for a new call.
     */
    public interface FeedbackRequest<T> {
        Call<T> submitFeedback(boolean isYes);
    }

    /**
     * device_id comes from getDeviceId, so it is -1 whenever the server device id is empty.
     */
    public static JsonObject buildFeedbackJson(long targetId, int targetType, String source, int feedback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("target_id", targetId);
        jsonObject.addProperty("target_type", targetType);
        jsonObject.addProperty("source", source);
        jsonObject.addProperty("feed_back", feedback);
        jsonObject.addProperty("device_id", getDeviceId());
        return jsonObject;
    }

    /**
     * Uses fixed values of target_type 2, type 1, source official and feed_back 1, and the court
     * id becomes target_id.
     */
    public static JsonObject buildOfficialFeedbackJson(HouseExtraInfo.OfficialInfo officialInfo, long courtId){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("target_id", courtId);
        jsonObject.addProperty("target_type", 2);
        jsonObject.addProperty("type", 1);
        jsonObject.addProperty("source", "official");

        // The whole access chain, including the dereference of officialInfo, runs inside the
        // lambda given to getLongSafely.
        final long agencyId = PositionUtils.getLongSafely(()->officialInfo.getAgencyInfo().getAgencyId());
        jsonObject.addProperty("agency_id", agencyId);
        jsonObject.addProperty("feed_back", 1);
        jsonObject.addProperty("device_id", getDeviceId());
        return jsonObject;
    }
    /**
     * Does nothing when dialogInfo is null, while reportBundle and view are dereferenced without
     * any check and must be non-null.
     */
    public static void showFeedbackDialog(View view, HouseExtraInfo.DialogInfo dialogInfo, FeedbackRequest<ApiResponseModel<Object>> requestMethod, HouseReportBundle reportBundle,
                                          String identity, String agentId, int actionType , String agencyId) {
        if (dialogInfo == null) {
            return;
        }
        ReportHelper.reportDetailTipsDialogClick(reportBundle.getPageType(), identity, reportBundle.getEnterFrom(), reportBundle.getLogPb(), reportBundle.getElementFrom());
        final Context context = view.getContext();
        // Inflated without a parent so that BottomSheetBuilder can make it the sheet's content
        // with match-parent params.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_detail_bottom_sheet_dialog, null);
        BottomSheetBehavior.BottomSheetCallback mSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The tag holds the creation time set by BottomSheetBuilder, so the report gets
                // the elapsed milliseconds; for example, tag 1000 at time 6500 reports 5500. This
                // runs on every state change, not only on close.
                long tag = PositionUtils.getLongSafely(() -> (Long) bottomSheet.getTag());
                ReportHelper.reportDetailTipsDialogStayTime(reportBundle.getPageType(), identity, reportBundle.getLogPb(), reportBundle.getElementFrom(), reportBundle.getRank(), System.currentTimeMillis() - tag);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
        // build returns null when view's context resolves to no activity or that activity has no
        // content view, and the null is still passed on.
        BottomSheetBuilder builder = new BottomSheetBuilder().setAnchor(rootView).addCallback(mSheetCallback);
        bindDialogContent(view, dialogInfo, requestMethod, identity, context, builder.build(), rootView, reportBundle, agentId, actionType , agencyId);
    }

    private static long getDeviceId() {
        // Returns -1 for an empty server device id; otherwise the id is parsed inside
        // getLongSafely.
        return TextUtils.isEmpty(AppLog.getServerDeviceId()) ? -1 : PositionUtils.getLongSafely(() -> Long.valueOf(AppLog.getServerDeviceId()));
    }

    private static void bindDialogContent(View view,HouseExtraInfo.DialogInfo dialogInfo, FeedbackRequest<ApiResponseModel<Object>> requestMethod, String identity, Context context, BottomSheetDialog dialog, ViewGroup rootView, HouseReportBundle reportBundle, String agentId, int actionType, String agencyId) {
        LinearLayout mContentContainer = (LinearLayout) rootView.findViewById(com.f100.housedetail.R.id.content_container);
        View mCloseButton = rootView.findViewById(com.f100.housedetail.R.id.close_btn);
        ImageView icon = (ImageView) rootView.findViewById(R.id.title_icon);
        TextView title = (TextView) rootView.findViewById(com.f100.housedetail.R.id.dialog_title);
        TextView subtitle = (TextView) rootView.findViewById(R.id.dialog_subtitle);
        TextView tips = (TextView) rootView.findViewById(R.id.submit_tips);
        TextView yes = (TextView) rootView.findViewById(R.id.submit_yes);
        TextView no = (TextView) rootView.findViewById(R.id.submit_no);

        tips.setText(dialogInfo.getFeedbackContent());
        title.setText(dialogInfo.getTitle());
        subtitle.setText(dialogInfo.getSubTitle());
        // Hides the icon when no icon URL is given, and otherwise loads it with Glide.
        if (TextUtils.isEmpty(dialogInfo.getIcon())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(context, icon, dialogInfo.getIcon(), null);
        }
        // Both buttons share this callback, so a successful response to either answer shows the
        // submitted text on yes, removes its click listener and hides no.
        Callback<ApiResponseModel<Object>> callback = new Callback<ApiResponseModel<Object>>() {
            @Override
            public void onResponse(Call<ApiResponseModel<Object>> call, SsResponse<ApiResponseModel<Object>> response) {
                if (response.isSuccessful()) {
                    yes.setText("已提交");
                    yes.setOnClickListener(null);
                    no.setVisibility(View.GONE);
                } else {
                    // An unsuccessful response and a failure show the same toast, and both buttons
                    // keep their listeners.
                    ToastUtils.showToast(context, com.f100.housedetail.R.string.error_hint_net_default_error);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseModel<Object>> call, Throwable t) {
                ToastUtils.showToast(context, com.f100.housedetail.R.string.error_hint_net_default_error);
            }
        };
        yes.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportDetailTipsDialogFeedbackClick(reportBundle.getPageType(), identity, reportBundle.getLogPb(), reportBundle.getElementFrom(), reportBundle.getRank(), "yes");
                requestMethod.submitFeedback(true).enqueue(callback);
            }
        });
        no.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                ReportHelper.reportDetailTipsDialogFeedbackClick(reportBundle.getPageType(), identity, reportBundle.getLogPb(), reportBundle.getElementFrom(), reportBundle.getRank(), "no");
                requestMethod.submitFeedback(false).enqueue(callback);
            }
        });
        // State 5 is the state on which BottomSheetBuilder's callback detaches the sheet from the
        // content view.
        mCloseButton.setOnClickListener(v -> dialog.getBehavior().setState(5));
        // Index 2 requires content_container to already hold at least two children from the
        // layout, and view must have no parent, or addView throws.
        mContentContainer.addView(view, 2);
    }
}
