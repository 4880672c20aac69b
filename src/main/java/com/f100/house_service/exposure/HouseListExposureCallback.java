package com.f100.house_service.exposure;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.common.util.report.Report;

import java.util.List;

/**
 * Exposure callback of a house list: sends a house_show for each house item when it first shows
 * on screen (the exposure helper calls it once per position).
 */
public class HouseListExposureCallback implements com.ss.android.util.recyclerview.a.ExposureCallback {
    private final List<?> items;

    public HouseListExposureCallback(List<?> items) {
        this.items = items;
    }

    @Override
    public void onItemExposed(RecyclerView recyclerView, int position) {
        if (items == null || position < 0 || position >= items.size() || !(items.get(position) instanceof HouseItem)) {
            return;
        }
        HouseItem item = (HouseItem) items.get(position);
        Report.create("house_show").rank(String.valueOf(position)).groupId(item.getId()).logPd(item.getLogPb())
                .imprId(item.getImprId()).searchId(item.getSearchId()).send();
    }
}
