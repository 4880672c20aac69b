/*
 * Shows government guide price data in a layout inflated from a resource: three value texts, two
 * name texts and a clickable group that opens a link. The constructor inflates the layout, looks
 * up the views, and sets padding and background. setData fills the texts and stores openUrl, which
 * the group's click handler reads later through openLink.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.common.GovernmentGuidePrice;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.ClickListenerAdapter;

public class GovernmentGuidePriceView extends ConstraintLayout implements IDetailSubView {
    private TextView valueView1;
    private TextView nameView1;
    private TextView valueView2;
    private TextView nameView2;
    private TextView valueView3;
    private View groupView;
    /**
     * Set only by setData and null until then, so a click before binding opens nothing.
     */
    private String openUrl;

    /**
     * Returns without navigating when the stored URL is null or empty.
     */
    protected void openLink() {
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        AppUtil.startAdsAppActivity(getContext(), openUrl);
    }

    public GovernmentGuidePriceView(Context context) {
        super(context);
        initViews(context);
    }

    public void setData(GovernmentGuidePrice data) {
        // A null model hides the whole view. No code here makes it visible again, so a later
        // non-null call fills the texts of a hidden view.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // Each view is null-checked because findViewById returns null when the inflated layout has
        // no view with that id.
        if (valueView1 != null) {
            valueView1.setText(data.getValue1());
        }
        if (nameView1 != null) {
            nameView1.setText(data.getName1());
        }
        if (valueView2 != null) {
            valueView2.setText(data.getValue2());
        }
        if (nameView2 != null) {
            nameView2.setText(data.getName2());
        }
        if (valueView3 != null) {
            valueView3.setText(data.getValue3());
        }
        openUrl = data.getOpenUrl();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.detail_house_government_guide_price, this);
        valueView1 = findViewById(R.id.detail_core_value1);
        nameView1 = findViewById(R.id.detail_core_name1);
        valueView2 = findViewById(R.id.detail_core_value2);
        nameView2 = findViewById(R.id.detail_core_name2);
        valueView3 = findViewById(R.id.detail_core_value3);
        groupView = findViewById(R.id.group_3);
        // Only the group view is clickable, not the whole component.
        if (groupView != null) {
            groupView.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onViewClick(View v) {
                    openLink();
                }
            });
        }
        // Padding is 15dp left, 12dp top and bottom, and a narrower 6dp right.
        setPadding((int) UIUtils.dip2Px(getContext(), 15f), (int) UIUtils.dip2Px(getContext(), 12f), (int) UIUtils.dip2Px(getContext(), 6f),
                (int) UIUtils.dip2Px(getContext(), 12f));
        setBackgroundResource(R.drawable.bg_government_guide_price);
    }

    @Override
    public String getName() {
        return "house_core_info";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
