package com.f100.main.detail.viewhelper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.f100.main.detail.headerview.secondhandhouse.KeyValueView;
import com.ss.android.article.base.feature.model.house.KeyValue;

public class KeyValueViewFactory {

    /**
     * Same as the five-argument overload with `emphasized` false.
     */
    public static KeyValueView createItem(final Context context, KeyValue keyValue, final int topMargin, final int bottomMargin) {
        return KeyValueViewFactory.createItem(context, keyValue, topMargin, bottomMargin, false);
    }

    /**
     * Builds one wrap-content KeyValueView with only vertical margins. `keyValue` must be
     * non-null.
     */
    public static KeyValueView createItem(final Context context, KeyValue keyValue, final int topMargin, final int bottomMargin, boolean emphasized) {
        KeyValueView keyValueView = new KeyValueView(context);

        keyValueView.setEmphasized(emphasized);
        keyValueView.setKeyValue(keyValue.getAttr(), keyValue.getValue());

        // These are LinearLayout params, made for a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, topMargin, 0, bottomMargin);

        keyValueView.setLayoutParams(params);

        return keyValueView;
    }
}
