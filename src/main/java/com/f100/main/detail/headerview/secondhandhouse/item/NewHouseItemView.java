/*
 * Each of the three bind methods handles one house kind, and all of them call bind, which records
 * the index and the router house type and fills the texts and the picture. Only bindData, for new
 * houses, takes the group id and log_pb from the item. For second-hand and rent cards the caller
 * must supply them through setGroupId and setLogPb, or a tap opens nothing. setEnterFrom is needed
 * in every case for the tracking values. getGroupId and getIndex let the strip's listener identify
 * the tapped card.
 */
package com.f100.main.detail.headerview.secondhandhouse.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.util.HouseOpenParams;
import com.f100.main.util.HouseRouter;
import com.ss.android.article.base.feature.model.house.NewHouseFeedItem;
import com.ss.android.article.base.feature.model.house.RentFeedItemModel;
import com.ss.android.article.base.feature.model.house.SecondHouseFeedItem;
import com.ss.android.image.glide.GlideImageLoader;

/**
 * One card of a horizontal house strip: picture, title, price and unit price. A tap opens the
 * house's detail page with the card's enter_from and log_pb, then tells the strip's listener.
 */
public class NewHouseItemView extends RelativeLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private TextView unitPriceView;
    private View.OnClickListener mOnClickListener;
    private String groupId;
    private String logPb;
    private String enterFrom;
    private int index;
    private int houseType;

    public NewHouseItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.more_house_item_layout, this, true);
        imageView = findViewById(R.id.detail_house_more_house_item_img);
        titleView = findViewById(R.id.detail_house_more_item_base);
        priceView = findViewById(R.id.detail_house_more_item_price);
        unitPriceView = findViewById(R.id.detail_house_more_item_unit_price);
        setOnClickListener(v -> {
            openDetail();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
    }

    public void setmOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public int getIndex() {
        return index;
    }

    public void bindSecondHouse(SecondHouseFeedItem item, int index) {
        // TYPE_OLD is the type a later tap uses to open the detail page; the group id is not taken
        // from the item here.
        bind(index, HouseRouter.TYPE_OLD, item.getDisplayTitle(), item.getDisplayPrice(), item.getDisplayPricePerSqm(), item.getImageUrl());
    }

    public void bindRentHouse(RentFeedItemModel item, int index) {
        bind(index, HouseRouter.TYPE_RENT, item.getDisplayTitle(), item.getDisplayPrice(), item.getDisplayPricePerSqm(), item.getImageUrl());
    }

    public void bindData(NewHouseFeedItem item, int index) {
        groupId = item.getId();
        // Both values are overwritten on every new-house bind, so an earlier setGroupId or
        // setLogPb does not survive it. The subtitle fills the unit-price slot here.
        logPb = item.getLogPb();
        bind(index, HouseRouter.TYPE_NEW, item.getDisplayTitle(), item.getDisplayPrice(), item.getDisplaySubTitle(), item.getImageUrl());
    }

    /**
     * Null texts become empty strings, so a reused card does not keep another house's text; a null
     * or empty image URL skips loading and keeps the previous picture.
     */
    private void bind(int index, int houseType, String title, String price, String unitPrice, String imageUrl) {
        this.index = index;
        this.houseType = houseType;
        titleView.setText(title == null ? "" : title);
        priceView.setText(price == null ? "" : price);
        unitPriceView.setText(unitPrice == null ? "" : unitPrice);
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, imageUrl, null);
        }
    }

    private void openDetail() {
        long id;
        try {
            // A missing or non-numeric group id makes parseLong throw, and the tap then opens
            // nothing.
            id = Long.parseLong(groupId);
        } catch (Exception e) {
            return;
        }
        // The tracking values differ from the neighborhood card only in the element,
        // same_neighborhood, and in using the house type chosen at bind time.
        HouseRouter.open(getContext(), new HouseOpenParams.Builder()
                .houseId(id)
                .houseType(houseType)
                .sourcePage(enterFrom)
                .index(index)
                .enterFrom(enterFrom)
                .elementFrom("same_neighborhood")
                .cardType("slide")
                .logPb(logPb)
                .build(), null);
    }
}
