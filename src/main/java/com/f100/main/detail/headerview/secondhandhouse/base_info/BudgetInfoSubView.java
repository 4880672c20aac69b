/*
 * Shows one tappable budget row: a grey title, a single-line content that fills the spare width,
 * an optional extra label and a right arrow. bindData fills the row from a
 * HouseExtraInfo.BudgetInfo and sets a click handler that opens the decoded open URL. When that
 * URL contains "open_single_chat", the handler first rebuilds it through AdsUrlBuilder with IM and
 * report data, posts a DetailPlaceholder on the bus and sends a click_im report. Any non-empty URL
 * is then started and a click_options report is sent. The biz trace field is read only when the
 * row is tapped, so setBizTrace may be called before or after bindData.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.DetailPlaceholder;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BudgetInfoSubView extends LinearLayout  implements IDetailSubView {

    private TextView titleView;
    private TextView contentView;
    private TextView extraView;
    private HouseExtraInfo.BudgetInfo budgetInfo;
    /**
     * Read inside the click handler, so the value held at tap time goes into both the biz_trace
     * extra of the rebuilt URL and the click_im report.
     */
    private String bizTrace;

    public BudgetInfoSubView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.f_gray_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(getContext());
        contentView.setTextColor(getResources().getColor(R.color.f_gray_1));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the content whatever width the title, extra label and
        // arrow leave, and single-line END ellipsizing cuts long text at that edge.
        LayoutParams contentLayout = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.weight = 1;
        contentLayout.leftMargin = dipToPx(9);
        addView(contentView, contentLayout);

        extraView = new TextView(getContext());
        extraView.setTextColor(getResources().getColor(com.f100.android.R.color.color_warm_grey));
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2dp on the left and 6dp on the right keep the extra label apart from the content and
        // from the arrow after it.
        extraView.setPadding(dipToPx(2), 0, dipToPx(6), 0);
        addView(extraView, textParams);

        ImageView rightArrowView = new ImageView(getContext());
        rightArrowView.setImageResource(com.f100.android.R.drawable.arrow_right_black2);
        LayoutParams arrowLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.gravity = Gravity.CENTER_VERTICAL;
        addView(rightArrowView, arrowLayout);
    }

    public void setBizTrace(String bizTrace) {
        this.bizTrace = bizTrace;
    }

    /**
     * The float result is truncated, not rounded; for example 9dp at a density of 2.75 gives 24.75
     * and returns 24 pixels.
     */
    private int dipToPx(int dp) {
        return (int) UIUtils.dip2Px(getContext(), dp);
    }

    public void bindData(HouseExtraInfo.BudgetInfo budgetInfo, HouseReportBundle reportBundle) {
        this.budgetInfo = budgetInfo;
        titleView.setText(budgetInfo.getBaseTitle());
        contentView.setText(budgetInfo.getBaseContent());
        // Decoded once at bind time and captured by the click handler below, so each tap uses this
        // string.
        String baseUrl = HouseDetailUtils.decodeUrl(budgetInfo.getOpenUrl());

        // The extra label is set only when both the URL and the extra content are non-empty;
        // otherwise it is not touched, so on a fresh row it stays empty.
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(budgetInfo.getExtraContent())) {
            extraView.setText(budgetInfo.getExtraContent());
        }
        setOnClickListener(v -> {
            String openUrl = baseUrl;
            // With no URL a tap does nothing: no navigation and no report.
            if (TextUtils.isEmpty(openUrl)) {
                return;
            }
            // A single-chat URL is handled as the loan case; the same flag also picks the
            // click_position of the closing report, "loan" or "debit_calculator".
            boolean isLoan = openUrl.contains("open_single_chat");
            if (isLoan) {
                AssociateInfo.IMInfo imInfo = AssociateInfoUtils.getImInfo(budgetInfo.getAssociateInfo());
                JSONObject bizData = null;
                try {
                    // The extra JSON carries only biz_trace and is passed to AdsUrlBuilder along
                    // with the IM info, page type and log pb.
                    bizData = new JSONObject();
                    bizData.put("biz_trace", bizTrace);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openUrl = AdsUrlBuilder.create(openUrl).imInfo(imInfo)
                        .pageType("old_detail")
                        .logPb(reportBundle.getLogPb())
                        .extra(bizData)
                        .build();
                // The bus event is posted before the click_im report and before the activity
                // starts.
                BusProvider.post(new DetailPlaceholder());
                // Realtor rank and realtor log pb are fixed to "be_null" and position and source
                // to "loan"; the realtor id and associate report info come from the bound budget
                // info.
                Report.create("click_im")
                        .pageType("old_detail")
                        .cardType(reportBundle.getCardType())
                        .enterFrom(reportBundle.getEnterFrom())
                        .elementFrom(reportBundle.getElementFrom())
                        .logPd(reportBundle.getLogPb())
                        .rank(reportBundle.getRank())
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", SpipeData.instance().isLogin() ? "1" : "0")
                        .put("realtor_id", budgetInfo.getRealtorId())
                        .put("realtor_rank", "be_null")
                        .put("realtor_position", "loan")
                        .realtorLogPb("be_null")
                        .put("source_from", "loan")
                        .put("biz_trace", bizTrace)
                        .associateInfo(AssociateInfoUtils.getReportInfo(budgetInfo.getAssociateInfo()))
                        .send();
            }
            // Starts either the rebuilt IM URL or, when not the loan case, the decoded URL as it
            // was.
            AppUtil.startAdsAppActivity(getContext(), openUrl);
            Report.create("click_options")
                    .pageType("old_detail")
                    .elementFrom(reportBundle.getElementFrom())
                    .enterFrom(reportBundle.getEnterFrom())
                    .originFrom(reportBundle.getOriginFrom())
                    .originSearchId(reportBundle.getOriginSearchId())
                    .logPd(reportBundle.getLogPb())
                    .clickPosition(isLoan ? "loan" : "debit_calculator").send();
        });
        // The negative 12dp top margin, which pulls the row up toward the view above, applies only
        // if the view already has LinearLayout layout params, that is, after it has been added to
        // a LinearLayout parent. Called earlier, the params are null and the margin is skipped.
        // Applied after an add, it replaces any top margin the parent had set.
        ViewGroup.LayoutParams labelParams = getLayoutParams();
        if (labelParams instanceof LayoutParams) {
            ((LayoutParams) labelParams).topMargin = -dipToPx(12);
        }
    }

    @Override
    public String getName() {
        return " ";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
