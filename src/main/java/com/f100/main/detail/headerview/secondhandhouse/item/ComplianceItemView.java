/*
 * The text and the click target both come from one ComplianceInfo given to bindCompliance; the
 * 12dp size is set once, at construction.
 */
package com.f100.main.detail.headerview.secondhandhouse.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.ss.android.article.base.feature.model.house.ComplianceInfo;
import com.ss.android.newmedia.util.AppUtil;

/**
 * One compliance notice under the house title. A tap opens the notice's page when it has one.
 */
public class ComplianceItemView extends TextView {

    public ComplianceItemView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    public void bindCompliance(ComplianceInfo info) {
        // A null info changes nothing on the view.
        if (info == null) {
            return;
        }
        setText(info.getText() == null ? "" : info.getText());
        final String openUrl = info.getOpenUrl();
        // With a null or empty URL, no listener is set here.
        if (!TextUtils.isEmpty(openUrl)) {
            setOnClickListener(v -> AppUtil.startAdsAppActivity(getContext(), openUrl));
        }
    }
}
