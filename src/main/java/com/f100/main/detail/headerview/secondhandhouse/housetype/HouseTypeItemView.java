/*
 * Inflates its card layout into itself and wires the tap once, in the constructor.
 * setNeighborhoodInfo and bindData only store the state that the tap reads later, so a card can be
 * rebound to another type without new listeners. A tap before both the neighborhood and a type are
 * set does nothing. The size line joins the area range, two spaces, the count and the 套 unit; the
 * name line is the room count as a numeral followed by 居室.
 */
package com.f100.main.detail.headerview.secondhandhouse.housetype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.model.neighbor.HouseTypeModel;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.v3.utils.NeighborhoodListRouter;
import com.ss.android.util.ClickListenerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * One card of the neighborhood's on-sale house types: room count, area range with the number of
 * houses, and price range. A tap opens the neighborhood's house list filtered to that room count.
 */
public class HouseTypeItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView sizeView;
    private final TextView priceView;
    private NeighborhoodInfo neighborhoodInfo;
    private HouseTypeModel houseType;

    public HouseTypeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.nb_house_types_item_holder, this, true);
        nameView = findViewById(R.id.tv_neighborhood_house_type_name);
        sizeView = findViewById(R.id.tv_neighborhood_house_type_size);
        priceView = findViewById(R.id.tv_neighborhood_house_type_price);
        setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                openHouseList();
            }
        });
    }

    public void setNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
        this.neighborhoodInfo = neighborhoodInfo;
    }

    /**
     * A type with no houses is collapsed. last marks the final card of the row.
     */
    public void bindData(HouseTypeModel houseType, boolean last) {
        // The type is stored before the count check, so even a collapsed card keeps the latest
        // type, and a GONE view receives no taps.
        this.houseType = houseType;
        // A zero or negative count hides the card and leaves its old texts in place; the next bind
        // with a positive count makes it visible again.
        if (houseType.getCount() <= 0) {
            UIUtils.setViewVisibility(this, View.GONE);
            return;
        }
        UIUtils.setViewVisibility(this, View.VISIBLE);
        // Example: roomNum 3 gives 三居室 and roomNum 12 gives 12居室.
        UIUtils.setText(nameView, getChineseNumeral(houseType.getRoomNum()) + "居室");
        UIUtils.setText(sizeView, houseType.getAreaRange() + "  " + houseType.getCount() + " 套");
        UIUtils.setText(priceView, houseType.getPriceRange());
    }

    private void openHouseList() {
        if (houseType == null || neighborhoodInfo == null) {
            return;
        }
        // The neighborhood's group id is passed twice to the router, and the room filter goes in
        // under the room_num[] key next to the enter_from value.
        long neighborhoodId = neighborhoodInfo.getGroupId();
        Map<String, String> params = new HashMap<>();
        params.put("room_num[]", houseType.getRoomNumFilter());
        params.put("enter_from", "neighborhood_detail");
        NeighborhoodListRouter.openHouseList(getContext(), "小区房源", 2, neighborhoodId, neighborhoodId, 0,
                "neighborhood_detail", neighborhoodInfo.getLogPb(), "neighborhood_house_list", "neighborhood_model",
                "94349530202", params);
    }

    /** 1 to 10 as Chinese numerals, anything else as digits. */
    private static String getChineseNumeral(int numeral) {
        // The index is numeral minus one, so 4 picks numerals[3], which is 四; the range check
        // keeps 0 and 11 from indexing outside the array.
        String[] numerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        return numeral >= 1 && numeral <= 10 ? numerals[numeral - 1] : String.valueOf(numeral);
    }
}
