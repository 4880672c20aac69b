/*
 * A one-line row with a fixed school label followed by a truncated highlight text, built in code
 * without a layout file. bind sets the text from the consult data and makes the whole row
 * clickable. Each click first logs a click_options event; then, only if the decoded open URL is
 * non-empty, it opens that URL with IM info, page type, log_pb and a biz_trace extra appended,
 * posts a DetailPlaceholder on the message bus and logs a click_im event. bizTrace is read at
 * click time, so setBizTrace may come before or after bind.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.house_service.HouseReportBundle;
import com.f100.housedetail.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.helper.DetailPlaceholder;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolInfoView extends LinearLayout {
    private TextView schoolView;
    private String bizTrace;

    public void setBizTrace(String bizTrace) {
        this.bizTrace = bizTrace;
    }

    public SchoolInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        TextView schoolTitle = new TextView(getContext());
        schoolTitle.setTextColor(getResources().getColor(R.color.gray_3));
        schoolTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        schoolTitle.setText("学校：");
        schoolTitle.setIncludeFontPadding(false);
        LinearLayout.LayoutParams titleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(schoolTitle, titleLP);

        schoolView = new TextView(getContext());
        schoolView.setTextColor(getResources().getColor(com.f100.android.R.color.house_detail_info_yellow));
        schoolView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        // Single line with an end ellipsis, so a long school text is cut off inside the row
        // instead of wrapping.
        schoolView.setSingleLine(true);
        schoolView.setEllipsize(TextUtils.TruncateAt.END);
        schoolView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams schoolViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        schoolViewLP.leftMargin = dipToPx(2);
        addView(schoolView, schoolViewLP);
    }

    private int dipToPx(int dip) {
        // The pixel value is truncated toward zero, e.g. 2 dp at density 2.75 gives 5.5, stored as
        // 5.
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    public void bind(HouseDetailInfo.SchoolConsult consult, HouseReportBundle reportBundle, Contact contact) {
        // consult must be non-null; reportBundle and contact are only used when the row is
        // clicked.
        schoolView.setText(consult.getText());
        // Each bind sets a new click listener in place of the old one, so clicks use the latest
        // consult, reportBundle and contact.
        setOnClickListener(v -> {
            String url = HouseDetailUtils.decodeUrl(consult.getOpenUrl());

            // Sent for every click, even when the URL turns out empty and nothing opens.
            Report.create("click_options")
                    .pageType("old_detail")
                    .elementFrom(reportBundle.getElementFrom())
                    .enterFrom(reportBundle.getEnterFrom())
                    .originFrom(reportBundle.getOriginFrom())
                    .originSearchId(reportBundle.getOriginSearchId())
                    .logPd(reportBundle.getLogPb())
                    .clickPosition("education_type")
                    .send();
            if (!TextUtils.isEmpty(url)) {
                AssociateInfo.IMInfo imInfo = AssociateInfoUtils.getImInfo(consult.getAssociateInfo());
                // The extra is the object {"biz_trace": bizTrace}; with a null bizTrace, org.json
                // drops the key and the object stays empty.
                JSONObject biz_trace = null;
                try {
                    biz_trace = new JSONObject();
                    biz_trace.put("biz_trace", bizTrace);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The decoded URL is rebuilt with the tracking parameters before it is opened.
                url = AdsUrlBuilder.from(url)
                        .setImInfo(imInfo)
                        .setPageType("old_detail")
                        .setLogPb(reportBundle.getLogPb())
                        .setExtra(biz_trace)
                        .build();
                AppUtil.startAdsAppActivity(getContext(), url);
                BusProvider.post(new DetailPlaceholder());

                // Unlike click_options, origin_from and origin_search_id come from
                // ReportGlobalData, not from reportBundle; realtor rank and position are fixed to
                // be_null, and contact must be non-null here.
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
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", "be_null")
                        .put("realtor_position", "be_null")
                        .realtorLogPb(contact.getRealtorLogPb())
                        .put("source_from", "education_type")
                        .put("biz_trace", bizTrace)
                        .associateInfo(AssociateInfoUtils.getReportInfo(consult.getAssociateInfo()))
                        .send();
            }
        });
    }
}
