/*
 * The constructor inflates the card and installs its one click handler. bindNeighborhood stores
 * the id and position that the handler reads. setLogPb and setEnterFrom supply tracking values,
 * and these must be set before a tap to reach the opened page. getGroupId and getPosition let the
 * strip's listener tell which card was tapped. The strip's listener still runs when openDetail
 * returns without opening anything.
 */
package com.f100.main.detail.headerview.secondhandhouse.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.util.HouseOpenParams;
import com.f100.main.util.HouseRouter;
import com.ss.android.image.glide.GlideImageLoader;

/**
 * One card of the nearby-neighborhood strip: picture, name and price per square meter. A tap
 * opens the neighborhood's page, then tells the strip's listener.
 */
public class NeighborhoodItemView extends LinearLayout {
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;
    private View.OnClickListener mOnClickListener;
    private String groupId;
    private String logPb;
    private String enterFrom;
    private int position;

    public NeighborhoodItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.more_neighbourhood_item_layout2, this, true);
        imageView = findViewById(R.id.neighborhood_item_img);
        nameView = findViewById(R.id.neighborhood_item_name);
        priceView = findViewById(R.id.neighborhood_item_price);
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

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The position is stored as given and later sent as the index of the opened page. A null or
     * empty image URL skips the load and leaves whatever picture the view already shows.
     */
    public void bindNeighborhood(NeighborhoodItemInfo item, int position) {
        this.position = position;
        this.groupId = item.getId();
        nameView.setText(item.getDisplayTitle() == null ? "" : item.getDisplayTitle());
        priceView.setText(item.getDisplayPricePerSqm() == null ? "" : item.getDisplayPricePerSqm());
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, item.getImageUrl(), null);
        }
    }

    /**
     * The group id is a string, so a null or non-numeric id makes parseLong throw and the tap
     * opens nothing. Example: "12345" opens id 12345, while "abc" opens nothing.
     */
    private void openDetail() {
        long id;
        try {
            id = Long.parseLong(groupId);
        } catch (Exception e) {
            return;
        }
        // enterFrom fills both the source page and enter_from; the element is always
        // neighborhood_nearby and the card type is always slide.
        HouseRouter.open(getContext(), new HouseOpenParams.Builder()
                .houseId(id)
                .houseType(HouseRouter.TYPE_NEIGHBORHOOD)
                .sourcePage(enterFrom)
                .index(position)
                .enterFrom(enterFrom)
                .elementFrom("neighborhood_nearby")
                .cardType("slide")
                .logPb(logPb)
                .build(), null);
    }
}
