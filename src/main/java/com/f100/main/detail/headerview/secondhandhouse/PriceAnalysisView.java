/*
 * Fills a price analysis card from a HouseDetailInfo: section title, neighbourhood average price,
 * change against last month and a price trend chart. setData writes the texts at once, creates
 * fonts on a ThreadPlus worker and applies them with post, then rebuilds the trend container. The
 * trend view is filled on a worker and attached on the UI thread with post. setmReportData has to
 * be called before setData for the trend view to get report params.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.depend.utility.CollectionUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class PriceAnalysisView extends LinearLayout implements
        DetailCardContainer.SubViewPaddingStyle,
        IDetailSubView{

    private TextView priceLayoutTitle;
    private TextView avgPriceContent;
    private TextView avgPriceUnit;
    private TextView cpmLastMonthContent;
    private TextView cpmLastMonthUnit;
    private ImageView cmpIcon;
    /**
     * Optional; only its "rank" string is read, and only when the bundle is non-null at the time
     * the trend worker runs.
     */
    private Bundle reportData;
    private LinearLayout priceTrendContainer;

    public void setmReportData(Bundle mReportData) {
        this.reportData = mReportData;
    }

    public PriceAnalysisView(Context context) {
        this(context, null);
    }

    /**
     * Turns a fraction into a percentage rounded to two decimals: 0.01234 times 10000 is 123.4,
     * which rounds to 123, and 123 divided by 100 gives 1.23.
     */
    private float roundPercent(float value) {
        return Math.round(value * 100.f * 100.f) / 100.f;
    }

    private Drawable getTrendIcon(float percent) {
        // Called only with non-zero values: a positive value gets the rise icon and a negative one
        // the fall icon.
        return getResources().getDrawable(percent > 0 ? R.drawable.icon_price_rise : R.drawable.icon_price_fall);
    }

    private void setPriceTrendLayout(final HouseDetailInfo detailInfo) {
        // Clearing first stops charts stacking on rebind; with no trend data the container stays
        // empty.
        priceTrendContainer.removeAllViews();
        final List priceTrend = detailInfo.getPriceTrend();
        if (CollectionUtils.isNotEmpty(priceTrend)) {
            final PriceTrendView priceTrendView = new PriceTrendView(getContext());
            // The worker sets report params and data, hides the chart's own title when
            // neighbourhood info exists, then posts the attach to this view's UI queue.
            ThreadPlus.submitRunnable(() -> {
                if (reportData != null) {
                    priceTrendView.setReportParams("old_detail", String.valueOf(detailInfo.getId()), detailInfo.getLogPb(), String.valueOf(reportData.getString("rank")));
                }
                priceTrendView.setData(priceTrend);

                if (detailInfo.getNeighbourhoodInfo() != null) {
                    priceTrendView.setTitleShow(false);
                }

                post(() -> {
                    if (priceTrendContainer == null || priceTrendView == null) {
                        return;
                    }
                    priceTrendContainer.addView(priceTrendView);
                });
            });
        }
    }

    public PriceAnalysisView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(final Context context) {
        addView(SkinManager.getInstance().inflate(context, this, R.layout.old_house_price_index, true));
        priceLayoutTitle = findViewById(R.id.price_layout_title);
        avgPriceContent = findViewById(R.id.ohp_avg_price_content);
        avgPriceUnit = findViewById(R.id.ohp_avg_price_unit);
        cpmLastMonthContent = findViewById(R.id.ohp_avg_price_cpm_last_month_content);
        cpmLastMonthUnit = findViewById(R.id.ohp_avg_price_cpm_last_month_unit);
        cmpIcon = findViewById(R.id.ohp_cmp_icon);
        priceTrendContainer = findViewById(R.id.price_trend_container);
    }

    public void setData(HouseDetailInfo houseDetailInfo) {
        // The title is set only when price analysis is present; all price fields depend on
        // neighbourhood info, and the trend section is rebuilt in every case.
        if (houseDetailInfo.getPriceAnalyze() != null) {
            priceLayoutTitle.setText(houseDetailInfo.getPriceAnalyze().title);
        }
        HouseDetailInfo.NeighbourhoodInfo info = houseDetailInfo.getNeighbourhoodInfo();
        if (info != null) {
            // The raw value is divided by 100 and cast to int, dropping any remainder: 1234567
            // gives 12345.
            final int avgPriceValue = (int) (info.getPricingPerSqmV() / 100);
            avgPriceContent.setText(String.valueOf(avgPriceValue));
            // All four text views get the same asset font, created on a worker thread and applied
            // through a post on the average price view.
            ThreadPlus.submitRunnable(() -> {
                final Typeface priceTypeFace = Typeface.createFromAsset(getResources().getAssets(), "DINAlternateBold.ttf");
                final Typeface priceTypeFace2 = Typeface.createFromAsset(getResources().getAssets(), "DINAlternateBold.ttf");
                final Typeface priceUnitTypeFace = Typeface.createFromAsset(getResources().getAssets(), "DINAlternateBold.ttf");
                final Typeface priceUnitTypeFace2 = Typeface.createFromAsset(getResources().getAssets(), "DINAlternateBold.ttf");

                avgPriceContent.post(() -> {
                    avgPriceContent.setTypeface(priceTypeFace);
                    cpmLastMonthContent.setTypeface(priceTypeFace2);
                    avgPriceUnit.setTypeface(priceUnitTypeFace);
                    cpmLastMonthUnit.setTypeface(priceUnitTypeFace2);
                });
            });

            avgPriceUnit.setText("元/平");
            // Zero shows a flat label and sets neither the unit nor the icon; any other value
            // shows its absolute value with "%" and the icon carries the sign. Example: -0.005
            // rounds to -0.5, shown as "0.5%" with the fall icon.
            final float percent = roundPercent(info.getMonthUp());
            if (percent == 0.f) {
                cpmLastMonthContent.setText("持平");
            } else {
                final String percentText = String.valueOf(Math.abs(percent));
                cpmLastMonthContent.setText(percentText);
                cpmLastMonthUnit.setText("%");
                final Drawable drawable = getTrendIcon(percent);
                cmpIcon.setImageDrawable(drawable);
            }
        }
        setPriceTrendLayout(houseDetailInfo);
    }

    @Override
    public String getName() {
        return "price_analysis";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public boolean hasTopDivider() {
        // Both divider answers come from SubViewDefaults rather than fixed values.
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void setCustomPadding(View subView) {
        SubViewDefaults.applyCustomPadding(this, subView);
    }

    @Override
    public void stop() {

    }
}
