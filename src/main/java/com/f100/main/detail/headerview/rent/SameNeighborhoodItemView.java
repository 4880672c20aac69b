/*
 * Card for one house in the same-neighborhood strip. It inflates a layout with an image, a tag
 * badge and text lines, and its setters turn null text into empty. It keeps the bound item and its
 * list index, which SameNeighborhoodView reads for clicks and impression reports.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.view.ImageTagLayout;
import com.ss.android.article.base.feature.model.house.HouseImageTagBean;
import com.ss.android.article.base.feature.model.house.HouseItem;
import com.ss.android.article.base.feature.model.house.HousePriceItem;

public class SameNeighborhoodItemView extends RelativeLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private TextView subTitleView;
    private ImageTagLayout imageTagLayout;
    /**
     * List position and item from the last bind; they stay 0 and null until bind is called.
     */
    private int index;
    private HousePriceItem exData;

    public ImageView getImageView() {
        return imageView;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the bound HousePriceItem typed as its HouseItem supertype.
     */
    public HouseItem getRelatedExData() {
        return exData;
    }

    public SameNeighborhoodItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Writes into the detail_house_more_item_price view, while setSecondSubTitle writes into the
     * unit-price view.
     */
    public void setFirstSubTitle(String subTitle) {
        subTitleView.setText(emptyIfNull(subTitle));
    }

    public void setMainTitle(String title) {
        titleView.setText(emptyIfNull(title));
    }

    static String emptyIfNull(String src) {
        String dst = src;
        if (dst == null) {
            dst = "";
        }
        return dst;
    }

    public void setSecondSubTitle(String priceText) {
        priceView.setText(emptyIfNull(priceText));
    }

    public void setImageUrl(String url) {
    }

    /**
     * A null tag hides the badge. Otherwise the badge is shown, styled with a fixed color and 4, 4
     * and 16 dp sizes, then bound.
     */
    public void setImageTag(HouseImageTagBean imageTag) {
        if (imageTag == null) {
            imageTagLayout.setVisibility(GONE);
        } else {
            imageTagLayout.setVisibility(VISIBLE);
            imageTagLayout.setTagStyle("#ff9629",
                    UIUtils.dip2Pixel(getContext(), 4),
                    UIUtils.dip2Pixel(getContext(), 4),
                    UIUtils.dip2Pixel(getContext(), 16));
            imageTagLayout.bindTag(imageTag);
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.more_house_item_layout, this, true);
        imageView = findViewById(R.id.detail_house_more_house_item_img);
        titleView = findViewById(R.id.detail_house_more_item_base);
        subTitleView = findViewById(R.id.detail_house_more_item_price);
        priceView = findViewById(R.id.detail_house_more_item_unit_price);
        imageTagLayout = findViewById(com.f100.housedetail.R.id.house_image_tag);
    }

    public void bind(HousePriceItem exData, int index) {
        this.index = index;
        this.exData = exData;
    }
}
