/*
 * Adapts a house overview item to PositionUtils.StringGetter, so its content is read from the item
 * each time get() is called rather than copied when create() builds the getter.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import com.f100.main.detail.model.old.HouseOverView;
import com.ss.android.util.PositionUtils;

final class HouseOverViewContentSupplier implements PositionUtils.StringGetter {
    private final HouseOverView.HouseOverViewItem item;

    private HouseOverViewContentSupplier(HouseOverView.HouseOverViewItem item) {
        this.item = item;
    }

    @Override
    public String get() {
        return item.getContent();
    }

    static PositionUtils.StringGetter create(HouseOverView.HouseOverViewItem item) {
        return new HouseOverViewContentSupplier(item);
    }
}
