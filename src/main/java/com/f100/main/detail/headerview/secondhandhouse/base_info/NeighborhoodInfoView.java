/*
 * Shows one neighborhood row on the second-hand house detail page: a grey title, a single-line
 * ellipsized content text and a right arrow. The constructor builds the children. bindData sets
 * the texts and installs a click listener. When the decoded link is non-empty, the listener opens
 * it with enter_from and element_from query parameters appended, then sends a click_options event
 * and a go-detail report.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.util.UriUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;

public class NeighborhoodInfoView extends LinearLayout implements IDetailSubView {
    private TextView titleView;
    private TextView contentView;

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.f_gray_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(getContext());
        contentView.setTextColor(getResources().getColor(R.color.gray_1));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the content fill the space between title and arrow and
        // truncate at the end, so the arrow stays visible.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        contentParams.weight = 1;
        contentParams.leftMargin = dipToPx(9);
        addView(contentView, contentParams);

        ImageView arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(com.f100.android.R.drawable.arrow_right_black2);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowImageView, arrowParams);
    }

    public NeighborhoodInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Converts dp to pixels and truncates the fractional part.
     */
    private int dipToPx(int dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    /**
     * Fixed 20dp left, 18dp right and 6dp top; only the bottom padding comes from the argument.
     */
    private void setPaddingBottom(int paddingBottom) {
        setPadding(dipToPx(15 + 5), dipToPx(6), dipToPx(15 + 3), dipToPx(paddingBottom));
    }

    @Override
    public void stop() {
        //nothing
    }

    @Override
    public String getName() {
        return " ";
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * info is read immediately, while houseReportBundle is only used on click. A second call
     * replaces the earlier click listener.
     */
    public void bindData(HouseExtraInfo.NeighborhoodInfo info, HouseReportBundle houseReportBundle) {
        titleView.setText(info.getBaseTitle());
        contentView.setText(info.getBaseContent());
        setOnClickListener(v -> {
            String url = HouseDetailUtils.decodeUrl(info.getOpenUrl());
            // An empty decoded URL makes the click a no-op, so no report is sent either.
            if(!TextUtils.isEmpty(url)) {
                // Tags the link with enter_from=old_detail and element_from=neighborhood_type. The
                // same Uri is used for the go-detail report below.
                Uri uri = UriUtils.appendParam(Uri.parse(url), "enter_from", "old_detail");
                uri = UriUtils.appendParam(uri, "element_from", "neighborhood_type");
                AppUtil.startAdsAppActivity(getContext(), uri.toString());

                // Records the click as an options click at position neighborhood_type, with source
                // fields from the report bundle.
                Report.create("click_options")
                        .pageType("old_detail")
                        .elementFrom(houseReportBundle.getElementFrom())
                        .enterFrom(houseReportBundle.getEnterFrom())
                        .originFrom(houseReportBundle.getOriginFrom())
                        .originSearchId(houseReportBundle.getOriginSearchId())
                        .logPd(houseReportBundle.getLogPb())
                        .clickPosition("neighborhood_type")
                        .send();
                // log_pb is read from the opened link's own query, not from the report bundle.
                // Uri.getQueryParameter gives null when the link has no such parameter.
                ReportHelper.reportGoDetail("neighborhood_detail", "old_detail", "neighborhood_type", "be_null", "be_null", uri.getQueryParameter("log_pb"));

            }
        });
    }
}
