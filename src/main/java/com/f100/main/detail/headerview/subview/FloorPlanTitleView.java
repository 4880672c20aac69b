/*
 * Shows the header of a floor plan detail page: title, display price with an enlarged pricing
 * part, an optional price-consult link and tags. The one-argument constructor chains to the
 * three-argument one, which calls `initViews`. `initViews` inflates the layout, looks up the child
 * views and styles both tag layouts, so `bindData` depends on it having run. `bindData` fills the
 * texts and sets the span. When consult data is present it wires a click that builds an IM URL,
 * sends a `click_im` report and opens the URL. Which tag layout is shown depends on how many tags
 * there are.
 */
package com.f100.main.detail.headerview.subview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.associate.AdsUrlBuilder;
import com.f100.associate.AssociateInfo;
import com.f100.associate.AssociateInfoUtils;
import com.f100.framework.baseapp.impl.SpipeData;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.view.TagsLayout;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.AppUtil;

import java.util.List;

public class FloorPlanTitleView extends RelativeLayout implements IDetailSubView {


    private TextView titleView;
    private TextView priceView;
    private View consultIconView;
    private TextView consultView;
    private TagsLayout tagsLayout;
    private TagsLayout saleStatusTagsLayout;


    public FloorPlanTitleView(Context context) {
        // No attributes and default style 0, so the view uses only what the inflated layout
        // defines.
        this(context, null, 0);
    }


    /**
     * Tolerates a missing layout. Only the first-item left padding is converted from dip; the
     * other values are passed as given.
     */
    private void setTagsLayoutStyle(TagsLayout tagsLayout) {
        if (tagsLayout == null) {
            return;
        }
        tagsLayout.setFirstItemLeftPadding((int) UIUtils.dip2Px(getContext(), 8));
        tagsLayout.setCornerRadius(1);
        tagsLayout.setTagInternalTopPadding(3);
        tagsLayout.setTagInternalBottomPadding(3);
        tagsLayout.setTagInternalLeftPadding(8);
        tagsLayout.setTagInternalRightPadding(8);
        tagsLayout.setTagPadding(4);
    }

    private void setupTags(List<Tag> tagList) {
        // Null or empty list hides both layouts. Exactly one tag goes to the sale-status layout
        // and hides the other. Two or more go to `tagsLayout` and hide the sale-status one.
        if (Lists.isEmpty(tagList)) {
            UIUtils.setViewVisibility(tagsLayout, GONE);
            UIUtils.setViewVisibility(saleStatusTagsLayout, GONE);
        } else if (tagList.size() <= 1) {
            UIUtils.setViewVisibility(tagsLayout, GONE);

            UIUtils.setViewVisibility(saleStatusTagsLayout, VISIBLE);
            if (saleStatusTagsLayout != null) {
                saleStatusTagsLayout.setTags(tagList, 12);
            }
        } else {
            UIUtils.setViewVisibility(tagsLayout, VISIBLE);
            UIUtils.setViewVisibility(saleStatusTagsLayout, GONE);
            if (tagsLayout != null) {
                tagsLayout.setTags(tagList, 12);
            }
        }
    }

    void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floor_plan_title_sub_view, this);
        titleView = findViewById(R.id.floor_plan_detail_title);
        priceView = findViewById(R.id.floor_plan_detail_price);
        consultView = findViewById(R.id.floor_plan_price_consult);
        consultIconView = findViewById(R.id.floor_plan_price_consult_icon);

        tagsLayout = findViewById(R.id.floor_plan_detail_tags_layout);
        tagsLayout.setFirstItemLeftPadding((int) UIUtils.dip2Px(getContext(), 8));
        setTagsLayoutStyle(tagsLayout);

        saleStatusTagsLayout = findViewById(R.id.floor_plan_detail_tags_layout_for_sale_status);
        setTagsLayoutStyle(saleStatusTagsLayout);
    }


    public void bindData(FloorplanInfo floorplanInfo, HouseReportBundle reportBundle) {
        // An empty title leaves the previous text in place; it is not cleared.
        if (!TextUtils.isEmpty(floorplanInfo.getTitle())) {
            titleView.setText(floorplanInfo.getTitle());
        }
        String priceText = floorplanInfo.getDisplayPrice();
        String pricingText = floorplanInfo.getPricing();
        if (!TextUtils.isEmpty(priceText)) {
            priceView.setText(priceText);
            int textStart = 0;
            int textEnd = priceText.length();
            // By default the span covers the whole price. If the pricing text occurs inside it,
            // the span starts at its first occurrence, and `textEnd` briefly holds its length
            // until the next step turns that into an end index. Example: price "ab500cd" with
            // pricing "500" gives start 2, length 3, end 5. Without pricing the range is 0 to 7.
            if (!TextUtils.isEmpty(pricingText) && priceText.contains(pricingText)) {
                textStart = priceText.indexOf(pricingText);
                textEnd = pricingText.length();
            }
            textEnd = textStart + textEnd;
            SpannableStringBuilder ssb = new SpannableStringBuilder(priceText);
            ssb.setSpan(new RelativeSizeSpan(1.3f), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the plain text set above with the spanned copy, which scales the chosen
            // range by 1.3.
            priceView.setText(ssb);

            // Consult views are only made visible, and only when a price exists and both
            // `priceConsult` and its `associateInfo` are present. No path hides them, so on a
            // rebind they keep their earlier visibility.
            if (floorplanInfo.priceConsult != null && floorplanInfo.priceConsult.associateInfo != null) {
                consultView.setText(floorplanInfo.priceConsult.text);
                consultView.setVisibility(View.VISIBLE);
                consultIconView.setVisibility(View.VISIBLE);

                // The same listener serves the text and the icon. It reads `floorplanInfo` and
                // `reportBundle` when clicked, not when bound.
                OnClickListener onClickListener = v -> {

                    AssociateInfo.IMInfo im = AssociateInfoUtils.getImInfo(floorplanInfo.priceConsult.associateInfo);
                    // The target is `openUrl` with IM info derived from the associate info, plus
                    // the page type and the bundle's log pb.
                    String url = AdsUrlBuilder.from(floorplanInfo.priceConsult.openUrl).
                            setImInfo(im).
                            setPageType("house_model_detail").
                            setLogPb(reportBundle.getLogPb()).
                            build();

                    // The report is sent before the activity starts. Login is reported as "1" or
                    // "0", realtor fields are fixed to "be_null", and the click position is the
                    // consult text.
                    Report.create("click_im").
                            pageType("house_model_detail").
                            cardType(reportBundle.getCardType()).
                            enterFrom(reportBundle.getEnterFrom()).
                            elementFrom(reportBundle.getElementFrom()).
                            logPd(reportBundle.getLogPb()).
                            rank(reportBundle.getRank()).
                            originFrom(ReportGlobalData.getInstance().getOriginFrom()).
                            originSearchId(ReportGlobalData.getInstance().getOriginSearchId()).
                            put("is_login", SpipeData.instance().isLogin() ? "1" : "0").
                            put("realtor_rank", "be_null").
                            realtorLogPb("be_null").
                            clickPosition(floorplanInfo.priceConsult.text).
                            associateInfo(AssociateInfoUtils.getReportInfo(floorplanInfo.priceConsult.associateInfo)).
                            send();

                    AppUtil.startAdsAppActivity(getContext(), url);

                };

                consultView.setOnClickListener(onClickListener);
                consultIconView.setOnClickListener(onClickListener);
            }
        }

        // Runs whether or not there is a price, so tags update even when the price block is
        // skipped.
        setupTags(floorplanInfo.getTags());
    }

    public FloorPlanTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public String getName() {
        return "floor_detail_title";
    }

    @Override
    public void stop() {
    }

    @Override
    public View getView() {
        return this;
    }
}
