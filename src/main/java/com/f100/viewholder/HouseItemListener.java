package com.f100.viewholder;

import android.view.View;

import com.ss.android.article.base.feature.model.house.HouseItem;

/**
 * Told about a house card of a list: shown, clicked, long-clicked; and asked whether the list is
 * in edit or select mode (in which a click selects instead of opening).
 */
public interface HouseItemListener {

    void onItemShow(HouseItem item, int position);

    void onItemClick(View view, HouseItem item, int position);

    void onItemLongClick(View view, HouseItem item, int position);

    boolean isEditMode();

    boolean isSelectMode();
}
