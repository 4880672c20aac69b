/*
 * Shows three key/value pairs in fixed name and value TextViews of an inflated ConstraintLayout.
 * setData needs a list of at least three entries and binds only the first three. A null or shorter
 * list returns at once and leaves the current text as it is.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

import java.util.List;

public class CoreInfoSubView extends ConstraintLayout implements IDetailSubView {

    public CoreInfoSubView(Context context) {
        super(context);
        initViews(context);
    }

    void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.detail_house_core_info_sub_view, this);
        // 12dp padding on the left, top and right, and 7.5dp at the bottom.
        setPadding((int) UIUtils.dip2Px(getContext(), 12),
                (int) UIUtils.dip2Px(getContext(), 12),
                (int) UIUtils.dip2Px(getContext(), 12),
                (int) UIUtils.dip2Px(getContext(), 7.5f));
    }

    public void setData(List<KeyValue> items) {
        if (items == null || items.size() < 3) {
            return;
        }

        // The views are looked up by id on each setData call, not cached.
        TextView tvName1 = findViewById(R.id.detail_core_name1);
        TextView tvValue1 = findViewById(R.id.detail_core_value1);

        if (items.size() > 0) {
            KeyValue keyValue1 = items.get(0);
            keyValue1.setValue(items.get(0).getValue());
            bindKeyValue(keyValue1, tvName1, tvValue1);
        }

        TextView tvName2 = findViewById(R.id.detail_core_name2);
        TextView tvValue2 = findViewById(R.id.detail_core_value2);

        if (items.size() > 1) {
            KeyValue keyValue2 = items.get(1);
            keyValue2.setValue(items.get(1).getValue());
            bindKeyValue(keyValue2, tvName2, tvValue2);
        }

        TextView tvName3 = findViewById(R.id.detail_core_name3);
        TextView tvValue3 = findViewById(R.id.detail_core_value3);

        if (items.size() > 2) {
            KeyValue keyValue3 = items.get(2);
            keyValue3.setValue(items.get(2).getValue());
            bindKeyValue(keyValue3, tvName3, tvValue3);
        }
    }

    /**
     * A null entry in the list or a view id missing from the layout leaves that pair unbound
     * instead of throwing.
     */
    private void bindKeyValue(KeyValue keyValue, TextView tvName, TextView tvValue) {
        if (keyValue == null || tvName == null || tvValue == null) {
            return;
        }
        tvName.setText(keyValue.getAttr());
        tvValue.setText(keyValue.getValue());
    }

    @Override
    public String getName() {
        // Name this sub view reports through IDetailSubView.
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
