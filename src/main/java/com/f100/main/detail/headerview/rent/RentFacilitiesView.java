/*
 * Lays out rental facilities as a grid of five per row. setData clears the container, opens a new
 * horizontal row every fifth item, and adds each item as a fixed-width icon cell. Item width and
 * gap size are computed once from the screen width when the view is built.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.article.base.feature.model.house.rent.RentFacilityItem;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class RentFacilitiesView extends LinearLayout implements IDetailSubView {

    private TextView titleView;
    private LinearLayout facilitiesContainer;

    private int itemWidth;
    private int itemSpacing;
    private int screenPadding;

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.detail_rent_house_facilities_sub_view, this);
        facilitiesContainer = findViewById(R.id.facilities_container);
        titleView = findViewById(R.id.rent_facilities_title);

        // Width left for a row after 40 dp. For a 1080 px screen at density 3: 1080 - 120 = 960
        // px, items are 126 px, so each of the four gaps is (960 - 630) / 4 = 82 px.
        screenPadding = (int) (UIUtils.getScreenWidth(getContext()) - UIUtils.dip2Px(getContext(), 40));
        itemWidth = (int) UIUtils.dip2Px(getContext(), 42);
        itemSpacing = (int) (screenPadding - itemWidth * 5) / 4;
    }

    public RentFacilitiesView(Context context) {
        super(context);
        init();
    }

    private static LinearLayout createRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    public void setData(List<RentFacilityItem> list) {
        // 每行五个
        int rowSpacing = (int) UIUtils.dip2Px(getContext(), 20);
        facilitiesContainer.removeAllViews();
        LinearLayout currentRow = null;
        // Item i goes into row i / 5 at column i % 5, so 7 items give rows of 5 and 2.
        for (int i = 0; i < list.size(); i++) {
            int offset = i % 5;
            if (offset == 0) {
                currentRow = createRow(getContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get the 20 dp top spacing.
                if (i != 0) {
                    rowParams.topMargin = rowSpacing;
                }
                facilitiesContainer.addView(currentRow, rowParams);
            }
            RentFacilityItem item = list.get(i);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            RentFacilityItemView itemView = createItemView(getContext(), item);
            // The first item of each row has no left margin, so five items and four gaps fill the
            // computed width.
            if (offset != 0) {
                itemParams.leftMargin = itemSpacing;
            }
            currentRow.addView(itemView, itemParams);
        }
    }

    private static RentFacilityItemView createItemView(Context context, RentFacilityItem item) {
        RentFacilityItemView itemView = new RentFacilityItemView(context);
        itemView.setData(item);
        return itemView;
    }

    @Override
    public String getName() {
        return "house_facility";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
    }
}
