package com.f100.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.model.house.HouseItem;

/**
 * Fills the two text lines of a house card: the title, and the subtitle with the price. Cards use
 * the platform two-line item layout, whose lines are android.R.id.text1 and text2.
 */
final class HouseCardViews {
    static final int LAYOUT = android.R.layout.simple_list_item_2;

    private HouseCardViews() {
    }

    static void bind(View itemView, HouseItem item) {
        TextView title = (TextView) itemView.findViewById(android.R.id.text1);
        TextView detail = (TextView) itemView.findViewById(android.R.id.text2);
        if (title != null) {
            title.setText(item == null ? "" : emptyIfNull(item.getDisplayTitle()));
        }
        if (detail != null) {
            String subtitle = item == null ? "" : emptyIfNull(item.getDisplaySubTitle());
            String price = item == null ? "" : emptyIfNull(item.getDisplayPrice());
            detail.setText(TextUtils.isEmpty(price) ? subtitle : subtitle + "  " + price);
        }
    }

    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
