/*
 * Shows one key/value row of neighborhood base info. The constructor finds the key and value text
 * views, and each bind copies TextPairData's text into the key view and its subtext into the value
 * view.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.TextPairData;

public class NBBaseInfo2ItemHolder extends HouseDetailBaseWinnowHolder<TextPairData> {
    private TextView keyView;
    private TextView valueView;

    public NBBaseInfo2ItemHolder(@NonNull View itemView) {
        super(itemView);


        keyView = (TextView) findViewById(R.id.key_view);
        valueView = (TextView) findViewById(R.id.value_view);
    }

    @Override
    protected void bindDetail(@NonNull TextPairData data) {
        bindBaseInfo(data);
    }

    /**
     * Both views are overwritten on every bind, so a reused holder never keeps an earlier row's
     * text.
     */
    protected void bindBaseInfo(@NonNull TextPairData baseInfo) {
        UIUtils.setText(keyView, baseInfo.getText());
        UIUtils.setText(valueView, baseInfo.getSubText());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_base_info_2_item_holder_lay;
    }
}
