package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row container of the neighborhood's around-keyword items (neighborhood_top_arround_item_lay),
 * which are laid out in a LinearLayout.
 */
public class NeighborhoodTopAroundItemView extends LinearLayout {

    public NeighborhoodTopAroundItemView(Context context) {
        super(context);
    }
}
