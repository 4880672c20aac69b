package com.f100.main.detail.viewhelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.android.R;
import com.f100.house_service.service.FormActionListener;
import com.f100.main.detail.helper.ResponseUtils;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.search.config.model.VerifyReportData;
import com.google.gson.JsonObject;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;

/**
 * Confirm/refuse dialog. Dismissing it always reports `verified` to the listener, which is true
 * only after a refuse report has succeeded.
 */
public class VerifyDialog extends Dialog {

    FormActionListener listener;

    private View closeView;

    private TextView titleView;

    private TextView descriptionView;

    private TextView confirmView;

    private TextView refuseView;

    public VerifyInfo info;

    /**
     * Starts false. Only set true by a successful refuse report, so closing or confirming reports
     * false.
     */
    public boolean verified;


    /**
     * Must run after the views are looked up in initView, because it dereferences them directly.
     */
    private void bindClicks() {
        DebouncingOnClickListener confirmListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onConfirmClick fires before dismiss, so the listener sees it before
                // onSubmitResult(false).
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
            }
        };
        confirmView.setOnClickListener(confirmListener);
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                dismiss();
            }
        });
        refuseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Offline taps stop here, so onRefuseContactClick is not called and no report is sent.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络异常");
                    return;
                }
                // onRefuseContactClick is called before the request. On failure the dialog stays open, and
                // retrying calls it again.
                if (listener != null) {
                    listener.onRefuseContactClick();
                }
                VerifyReportData reportData = new VerifyReportData();
                reportData.associate_id = info.associateId;
                reportData.channel_biz_id = "94349548910";
                new DetailRemoteRepository().submitVerifyReport(reportData, new Callback<ApiResponseModel<JsonObject>>() {
                    @Override
                    public void onFailure(Call<ApiResponseModel<JsonObject>> call, Throwable t) {
                        ToastUtils.showToast(getContext(), "请求失败，请重试");
                    }

                    @Override
                    public void onResponse(Call<ApiResponseModel<JsonObject>> call, SsResponse<ApiResponseModel<JsonObject>> response) {
                        // Only a successful report closes the dialog. Failures leave it open so
                        // the user can retry.
                        if (ResponseUtils.isResponseSuccess(response)) {
                            verified = true;
                            dismiss();
                        } else {
                            ToastUtils.showToast(getContext(), "请求失败，请重试");
                        }
                    }
                });
            }
        });
        // Goes through super because this class's own setOnDismissListener throws. That override
        // keeps outside code from replacing the handler that reports `verified`.
        super.setOnDismissListener(di -> {
            if (listener != null) {
                listener.onSubmitResult(verified);
            }
        });
    }
    public void setListener(FormActionListener listener){
        this.listener = listener;
    }
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        // Dialog holds one dismiss listener. Replacing it would silently drop the
        // onSubmitResult(verified) callback wired in bindClicks.
        throw new RuntimeException("这会覆盖掉内部的setOnDismissListener，所以请处理好这种情况先");
    }
    private void initView(Context context) {
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.form_verify_dialog);

        android.view.Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int screenWidth = UIUtils.getScreenWidth(context);
            int margin = UIUtils.dip2Pixel(context, 70);
            // Width is the screen width minus 70dp in total. For example, a 1080px screen at 3x
            // density gives 1080 - 210 = 870px.
            layoutParams.width = screenWidth - margin;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A transparent window background lets only the layout's own background show.
            window.setBackgroundDrawableResource(com.f100.housedetail.R.color.transparent);
            onWindowAttributesChanged(layoutParams);
        }

        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.verify_title);
        closeView = findViewById(R.id.source_close);
        descriptionView = findViewById(R.id.verify_description);
        confirmView = findViewById(com.f100.housedetail.R.id.dialog_confirm);
        refuseView = findViewById(R.id.dialog_refuse);
        // Reads `info`, so the constructor must assign it before calling initView.
        UIUtils.setText(titleView, info.title);
        UIUtils.setText(descriptionView, info.description);
        UIUtils.setText(confirmView, info.confirmText);
        UIUtils.setText(refuseView, info.refuseText);
        bindClicks();
    }

    /**
     * `info` is read during construction; its texts are applied once here and not refreshed later.
     */
    public VerifyDialog(@NonNull Context context, @NonNull VerifyInfo info) {
        super(context);
        this.info = info;
        initView(context);
    }

    static class VerifyInfo {
        String title;
        String description;
        String confirmText;
        String refuseText;
        String associateId;

        public VerifyInfo(String title, String description, String confirmText, String refuseText, String associateId) {
            this.title = title;
            this.description = description;
            this.confirmText = confirmText;
            this.refuseText = refuseText;
            this.associateId = associateId;
        }
    }
}
