package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * List container of the neighborhood's recommended house cards
 * (neighborhood_recommend_house_item_lay), which are laid out in a vertical LinearLayout.
 */
public class NeighborhoodRecommendHouseItemView extends LinearLayout {

    public NeighborhoodRecommendHouseItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
