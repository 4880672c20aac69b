/*
 * Shows one floor row on the second-hand house detail page: a grey title, a single-line content
 * text that ellipsizes, a smaller extra label and a right arrow, laid out horizontally and centred
 * vertically. The constructor builds the four children once. bindData then fills the texts and
 * installs a click listener that opens the decoded link with IM and report data attached, posts a
 * DetailPlaceholder on the bus and sends two report events. bizTrace is read when the click
 * happens, not when bindData runs, so a later setBizTrace call still affects the next click.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorInfoView extends LinearLayout implements IDetailSubView {
    private TextView titleView;
    private TextView contentView;
    private TextView extraView;

    /**
     * Holds the model from the last bindData call; the click lambda uses the parameter it
     * captured, not this field.
     */
    private HouseExtraInfo.FloorInfo floorInfo;

    /**
     * The order of addView calls sets the left-to-right order of the row.
     */
    private void initViews(){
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
        // Zero width with weight 1 lets the content take whatever space the title, extra label and
        // arrow leave. Long text then ends in an ellipsis instead of pushing the label and arrow
        // off the row.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        contentParams.weight = 1;
        contentParams.leftMargin = dipToPx(9);
        addView(contentView, contentParams);

        extraView = new TextView(getContext());
        extraView.setTextColor(getResources().getColor(com.f100.android.R.color.color_warm_grey));
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // 2dp on the left and 6dp on the right keep the extra label clear of the content and the
        // arrow.
        extraView.setPadding(dipToPx(2), 0, dipToPx(6), 0);
        LayoutParams extraParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(extraView, extraParams);

        ImageView arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(com.f100.android.R.drawable.arrow_right_black2);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowImageView, arrowParams);
    }

    public void setBizTrace(String bizTrace) {
        this.bizTrace = bizTrace;
    }

    private String bizTrace;

    public FloorInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Converts dp to pixels and truncates the float toward zero; for example, 9dp at density 2.75
     * gives 24.75, which becomes 24.
     */
    private int dipToPx(int dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    /**
     * Horizontal padding is fixed at 20dp left and 18dp right, with 6dp on top; only the bottom
     * comes from the argument.
     */
    private void setPaddingBottom(int paddingBottom) {
        setPadding(dipToPx(15 + 5), dipToPx(6), dipToPx(15 + 3), dipToPx(paddingBottom));
    }

    @Override
    public void stop() {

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
     * floorInfo is dereferenced at once. houseReportBundle and contact are only dereferenced
     * inside the click handler. Calling this again replaces the click listener.
     */
    public void bindData(HouseExtraInfo.FloorInfo floorInfo, HouseReportBundle houseReportBundle, Contact contact) {
        this.floorInfo = floorInfo;
        titleView.setText(floorInfo.getBaseTitle());
        contentView.setText(floorInfo.getBaseContent());
        extraView.setText(floorInfo.getExtraContent());
        setOnClickListener(v -> {
            // If the decoded open URL is empty, the click does nothing: no navigation, no bus post
            // and no reports.
            String url = HouseDetailUtils.decodeUrl(floorInfo.getOpenUrl());
            if (!TextUtils.isEmpty(url)) {
                AssociateInfo.IMInfo imInfo = AssociateInfoUtils.parseImInfo(floorInfo.getAssociateInfo());
                // If put throws, the exception is printed and the object is passed on without the
                // biz_trace entry.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("biz_trace", bizTrace);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Decorates the decoded link with IM info parsed from the associate info, the
                // old_detail page type, the bundle's log_pb and the biz_trace extra.
                String newUrl = AdsUrlBuilder.create(url).imInfo(imInfo).pageType("old_detail").logPb(houseReportBundle.getLogPb()).extra(jsonObject).build();
                AppUtil.startAdsAppActivity(getContext(), newUrl);
                // Posted right after the activity start is requested, on every successful click.
                BusProvider.post(new DetailPlaceholder());

                // Records the click as an options click at position floor_type, with source fields
                // taken from the report bundle.
                Report.create("click_options")
                        .pageType("old_detail")
                        .elementFrom(houseReportBundle.getElementFrom())
                        .enterFrom(houseReportBundle.getEnterFrom())
                        .originFrom(houseReportBundle.getOriginFrom())
                        .originSearchId(houseReportBundle.getOriginSearchId())
                        .logPd(houseReportBundle.getLogPb())
                        .clickPosition("floor_type")
                        .send();
                // Unlike the event above, origin_from and origin_search_id come from the global
                // report data, not the bundle. is_login is "1" or "0", and realtor rank and
                // position are fixed to be_null.
                Report.create("click_im")
                        .pageType("old_detail")
                        .cardType(houseReportBundle.getCardType())
                        .enterFrom(houseReportBundle.getEnterFrom())
                        .elementFrom(houseReportBundle.getElementFrom())
                        .logPd(houseReportBundle.getLogPb())
                        .rank(houseReportBundle.getRank())
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", SpipeData.instance().isLogin() ? "1" : "0")
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", "be_null")
                        .put("realtor_position", "be_null")
                        .realtorLogPb(contact.getRealtorLogPb())
                        .put("source_from", "floor_type")
                        .put("biz_trace", bizTrace)
                        .associateInfo(AssociateInfoUtils.getReportParams(floorInfo.getAssociateInfo()))
                        .send();
            }
        });
    }

}
