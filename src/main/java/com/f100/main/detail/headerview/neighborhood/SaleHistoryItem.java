/*
 * Row view for one neighborhood sale record. Each constructor funnels into the three-argument one,
 * which inflates the row layout into this view and caches its text and divider views. Because of
 * that, setData and setDividerVisible can be called as soon as the view exists. setData copies the
 * display strings of a ListItem straight into the text views without any formatting of its own.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.neighbor.ListItem;

public class SaleHistoryItem extends RelativeLayout {

    private TextView priceTotalView;
    private TextView descriptionView;
    private TextView pricePerSqmView;
    private TextView dateView;

    private View dividerView;

    public SaleHistoryItem(Context context) {
        this(context, null);
    }

    public SaleHistoryItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleHistoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.neighborhood_sale_history_item, this);
        priceTotalView = findViewById(R.id.neighborhood_sale_history_price_total);
        descriptionView = findViewById(R.id.neighborhood_sale_history_description);
        pricePerSqmView = findViewById(R.id.neighborhood_sale_history_price_per_sqm);
        dateView = findViewById(R.id.neighborhood_sale_history_date);

        dividerView = findViewById(R.id.sale_item_divider);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes up no space in the row.
     */
    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setData(ListItem item) {
        priceTotalView.setText(item.getPricing());
        pricePerSqmView.setText(item.getPricingPerSqm());
        // Floor plan and area are joined with a slash, so "2-bed" and "89" show as "2-bed/89"; a
        // null field prints as the text "null".
        descriptionView.setText(item.getFloorplan() + "/" + item.getSquaremeter());
        // The deal date and the agency name fill the format resource's placeholders in that order.
        dateView.setText(String.format(getResources().getString(R.string.neighborhood_sales_description), item.getDealDate(), item.getAgencyName()));
    }
}
