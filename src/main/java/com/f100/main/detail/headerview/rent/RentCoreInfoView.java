/*
 * Shows up to three attribute/value pairs of a rental listing in the three fixed columns of an
 * inflated layout. setData first checks the first value's length; when it is long, the text
 * shrinks and the column widths are redistributed. It then binds each present pair to its name and
 * value views. The view reports itself to the detail page under the name house_core_info.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class RentCoreInfoView extends RelativeLayout implements IDetailSubView {

    private Context context;
    private View contentView;

    public RentCoreInfoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Converts the given dp value to pixels and writes it into the content view's existing
     * RelativeLayout params. This is skipped when the content view was not found in the inflated
     * layout.
     */
    public void setBottomMargin(int bottomMargin) {
        if (contentView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.bottomMargin = (int) UIUtils.dip2Px(getContext(), bottomMargin);
        }
    }

    void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.detail_rent_core_info_sub_view, this);
        contentView = (View) findViewById(R.id.core_info_content);
    }

    /**
     * Null or empty input leaves all columns untouched. Entries past the third are ignored, and a
     * list of one or two fills only the leading columns.
     */
    public void setData(List<KeyValue> infos) {
        if (infos == null || CollectionUtils.isEmpty(infos)) {
            return;
        }
        // The layout is adjusted from the first entry alone, before any text is bound.
        adjustLayoutWeights(infos.get(0));

        TextView nameTv1 = findViewById(R.id.detail_core_name1);
        TextView valueTv1 = findViewById(R.id.detail_core_value1);
        if (infos.size() > 0) {
            bindKeyValue(infos.get(0), nameTv1, valueTv1);
        }

        TextView nameTv2 = findViewById(R.id.detail_core_name2);
        TextView valueTv2 = findViewById(R.id.detail_core_value2);
        if (infos.size() > 1) {
            bindKeyValue(infos.get(1), nameTv2, valueTv2);
        }

        TextView nameTv3 = findViewById(R.id.detail_core_name3);
        TextView valueTv3 = findViewById(R.id.detail_core_value3);
        if (infos.size() > 2) {
            bindKeyValue(infos.get(2), nameTv3, valueTv3);
        }
    }

    /**
     * Runs only when the first value has more than 8 characters: "123456789" (9) triggers it,
     * "12345678" (8) does not. All three values then use the core_info_value_size dimension in
     * pixels. Column 1 wraps its content with weight 0, and columns 2 and 3 split the remaining
     * width 3:2 through zero width plus weights.
     */
    private void adjustLayoutWeights(KeyValue data) {
        if (data != null && !TextUtils.isEmpty(data.getValue())) {
            if (data.getValue().length() <= 8) {
                return;
            }
        } else {
            return;
        }
        float targetTextSize;
        targetTextSize = getContext().getResources().getDimension(R.dimen.core_info_value_size);
        View layout1 = findViewById(R.id.detail_core_layout1);
        TextView valueTv1 = findViewById(R.id.detail_core_value1);
        if (valueTv1 != null) {
            valueTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        }
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout1.getLayoutParams();
        params1.weight = 0;
        params1.width = LayoutParams.WRAP_CONTENT;

        View layout2 = findViewById(R.id.detail_core_layout2);
        TextView valueTv2 = findViewById(R.id.detail_core_value2);
        if (valueTv2 != null) {
            valueTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        }
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) layout2.getLayoutParams();
        params2.weight = 3;
        params2.width = 0;

        View layout3 = findViewById(R.id.detail_core_layout3);
        TextView valueTv3 = findViewById(R.id.detail_core_value3);
        if (valueTv3 != null) {
            valueTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        }
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) layout3.getLayoutParams();
        params3.weight = 2;
        params3.width = 0;
    }

    private void bindKeyValue(KeyValue kv, TextView tvName, TextView tvValue) {
        // Any missing piece skips the pair, so those views keep their layout defaults.
        if (kv == null || tvName == null || tvValue == null) {
            return;
        }
        tvName.setText(kv.getAttr());
        tvValue.setText(kv.getValue());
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
