package com.f100.viewholder;

import android.view.View;

import com.ss.android.article.base.feature.model.house.HouseItem;

/**
 * Told about a house card: bound, clicked, a child view clicked; and asked whether its video
 * should play by itself and whether it must be bound again when shown again.
 */
public interface HouseItemActionListener {

    void onItemBound(HouseItem item, int position);

    void onItemClick(View view, HouseItem item, int position);

    void onItemChildClick(View view, HouseItem item, int position);

    boolean isAutoPlay();

    boolean needsRebind();
}
