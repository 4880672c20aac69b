/*
 * Shows a certification row with a title, a single-line content and an arrow that appears only
 * when there is an open URL. When the row is tapped, the handler set in bindData passes the URL
 * through buildTrackedUrl, starts the result and sends a click_options report with the
 * certification_type position. buildTrackedUrl looks for a nested target URL in the "url" query
 * parameter and decodes it. It adds enter_from, element_from and origin_from only where they are
 * absent, then encodes the result and writes it back into the outer URL with
 * replaceQueryParameter, a regex substitution on the string.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;

import java.util.Locale;

public class CertificationSubView extends LinearLayout  implements IDetailSubView {

    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;

    public CertificationSubView(Context context) {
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
        contentView.setTextColor(getResources().getColor(R.color.gray_1));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 on zero width lets the content take the room between title and arrow; the 6dp
        // right margin keeps ellipsized text off the arrow.
        LayoutParams contentLayout = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.weight = 1;
        contentLayout.leftMargin = dipToPx(9);
        contentLayout.rightMargin = dipToPx(6);
        addView(contentView, contentLayout);

        arrowView = new ImageView(getContext());
        arrowView.setImageResource(com.f100.android.R.drawable.arrow_right_black2);
        LayoutParams arrowLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowView, arrowLayout);
    }

    private int dipToPx(int dp) {
        return (int) UIUtils.dip2Px(getContext(), dp);
    }

    /**
     * Sets 20dp left, 6dp top and 18dp right, with the bottom given in dp.
     */
    private void setPaddingBottom(int bottom) {
        setPadding(
                dipToPx(20),
                dipToPx(6),
                dipToPx(18),
                dipToPx(bottom)
        );
    }

    /**
     * Returns null for a null Uri, and the outer URL string unchanged when it has no non-empty
     * "url" parameter.
     */
    private static String buildTrackedUrl(Uri uriOld, HouseReportBundle houseReportBundle) {
        if (uriOld == null) {
            return null;
        }

        Uri uri = uriOld;

        // extract url uri from query param 'url'
        String queryParam = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(queryParam)) {
            queryParam = HouseDetailUtils.decodeUrl(queryParam);
            uri = Uri.parse(queryParam);
            Uri.Builder builder = uri.buildUpon();
            // Values already present win: a parameter is appended only when getQueryParameter
            // returns null, so an existing empty "enter_from=" is kept as it is.
            if (uri.getQueryParameter("enter_from") == null) {
                builder.appendQueryParameter("enter_from", "old_detail");
            }
            if (uri.getQueryParameter("element_from") == null) {
                builder.appendQueryParameter("element_from", "neighborhood_type");
            }
            // origin_from is added only when a report bundle exists and its origin is non-empty.
            if (houseReportBundle != null && uri.getQueryParameter("origin_from") == null) {
               String houseOriginFrom = houseReportBundle.getOriginFrom();
               if (!TextUtils.isEmpty(houseOriginFrom)) {
                   builder.appendQueryParameter("origin_from", houseOriginFrom);
               }
            }
            Uri uriTracked = builder.build();
            String url = uriTracked.toString();

            // The inner URL is encoded again so it fits as one query value of the outer URL.
            url = HouseDetailUtils.encodeUrl(url);
            url = replaceQueryParameter(uriOld.toString(), "url", url);
            return url;
        }
        return uriOld.toString();
    }

    /**
     * @description: 处理 name1=value1&name2=value2... 。直接处理其value进行替换
     */
    private static String replaceQueryParameter(String source, String name, String value) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(name)) {
            return source;
        }

        // The pattern matches the name, '=' and every character up to the next '&' or the end. All
        // matches are replaced, so "k=1&url=old&b=2" with value "new" gives "k=1&url=new&b=2". An
        // empty source or name returns the source unchanged.
        String replaceStrImpl = "(" + name + "=[^&]*)";
        String replaceStr = String.format(Locale.CHINA, "%s=%s", name, value);
        String result = source.replaceAll(replaceStrImpl, replaceStr);
        return result;
    }

    public void bindData(HouseExtraInfo.HouseCertification houseCertification, HouseReportBundle houseReportBundle) {
        titleView.setText(houseCertification.getBaseTitle());
        contentView.setText(houseCertification.getTitle());
        String openUrl = houseCertification.getOpenUrl();
        // The arrow is shown and a click handler set only when there is an open URL; with none the
        // arrow is hidden.
        if(!TextUtils.isEmpty(openUrl)) {
            UIUtils.setViewVisibility(arrowView, VISIBLE);
            setOnClickListener((view) -> {
                if(!TextUtils.isEmpty(openUrl)) {
                    // The tracked URL is built when the row is tapped, from the URL and bundle
                    // captured at bind time.
                    String url = buildTrackedUrl(Uri.parse(openUrl), houseReportBundle);
                    AppUtil.startAdsAppActivity(getContext(), url);
                    Report.create("click_options")
                            .pageType("old_detail")
                            .elementFrom(houseReportBundle.getElementFrom())
                            .enterFrom(houseReportBundle.getEnterFrom())
                            .originFrom(houseReportBundle.getOriginFrom())
                            .originSearchId(houseReportBundle.getOriginSearchId())
                            .logPd(houseReportBundle.getLogPb())
                            .clickPosition("certification_type")
                            .send();
                }
            });
        } else {
            UIUtils.setViewVisibility(arrowView, GONE);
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
