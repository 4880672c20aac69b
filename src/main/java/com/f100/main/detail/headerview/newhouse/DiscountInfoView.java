/*
 * Hosts a vertical list of discount item views on a new-house detail page, reported under the name
 * "coupon". The caller sets the submit, report and click callbacks, then calls bindData. bindData
 * rebuilds one DiscountItemView per entry of the provider's discount list and hands each item the
 * callbacks stored at that moment.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.Lists;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.main.detail.headerview.newhouse.itemview.DiscountDataProvider;
import com.f100.main.detail.headerview.newhouse.itemview.DiscountItemView;
import com.f100.main.detail.model.neew.NewHouseDiscountInfo;
import com.ss.android.common.view.IDetailSubView;

public class DiscountInfoView extends RelativeLayout implements IDetailSubView {
    private LinearLayout discountContainer;
    private DialogDismissListener submitCallback;
    private HouseReportBundle reportBundle;
    private DiscountItemView.DiscountClickListener clickCallback;

    public void setClickCallback(DiscountItemView.DiscountClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setReportBundle(HouseReportBundle bundle) {
        this.reportBundle = bundle;
    }

    public void setSubmitCallback(DialogDismissListener submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public String getName() {
        return "coupon";
    }

    @Override
    public View getView() {
        return this;
    }

    public DiscountInfoView(Context context) {
        this(context, null, 0);
    }

    public DiscountInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates directly into this RelativeLayout, so the container found next is a child of
        // this view.
        inflater.inflate(R.layout.new_house_discount_info_layout, this);
        discountContainer = (LinearLayout) findViewById(R.id.new_house_discount_info_container);
    }

    public void bindData(DiscountDataProvider dataProvider, boolean isSchoolHouse) {
        // Old item views are removed first, so binding again replaces the list instead of
        // appending to it. A null provider or an empty list leaves the card empty.
        discountContainer.removeAllViews();
        if (dataProvider == null || Lists.isEmpty(dataProvider.getDiscountList())) {
            return;
        }
        for (int i = 0; i < dataProvider.getDiscountList().size(); i++) {
            DiscountItemView discountItemView = new DiscountItemView(getContext(), isSchoolHouse);
            // Each list element is cast to NewHouseDiscountInfo, so the provider's list must hold
            // only that type or a ClassCastException is thrown.
            discountItemView.bind((NewHouseDiscountInfo) dataProvider.getDiscountList().get(i), dataProvider);
            // Callbacks are copied into each item when it is created. Calling the setters after
            // bindData does not reach items already added.
            discountItemView.setSubmitCallback(submitCallback);
            discountItemView.setReportBundle(reportBundle);
            discountItemView.setClickCallback(clickCallback);
            discountContainer.addView(discountItemView);
        }
    }

    @Override
    public void stop() {

    }
}
