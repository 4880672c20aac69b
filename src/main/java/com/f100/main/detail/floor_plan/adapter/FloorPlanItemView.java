/*
 * Compound row view that inflates its own layout and fills the image, title, area line, price and
 * tags from one ListItem. init runs from every constructor and caches the child views, so setData
 * and hideDivider can be called as soon as the view exists. setData reads only the item and writes
 * only these cached children.
 */
package com.f100.main.detail.floor_plan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.f100.main.view.TagsLayout;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.PlaceholderDrawable;

public class FloorPlanItemView extends RelativeLayout {
    private Context context;
    private ImageView image;
    private TextView title;
    private TextView buildSquare;
    private TextView price;
    private TagsLayout tagsLayout;
    private View divider;

    /**
     * Uses GONE rather than INVISIBLE, so the divider also gives up its space in the layout.
     */
    public void hideDivider() {
        UIUtils.setViewVisibility(divider, GONE);
    }

    public FloorPlanItemView(Context context) {
        super(context);
        init(context);
    }

    public FloorPlanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloorPlanItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.floor_plan_list_item_layout, this);
        image = findViewById(R.id.floor_plan_item_img);
        title = findViewById(R.id.floor_plan_item_title);
        buildSquare = findViewById(R.id.floor_plan_build_square);
        price = findViewById(R.id.floor_plan_price);
        tagsLayout = findViewById(R.id.floor_plan_item_tags_layout);
        // Tightens each tag's inner top and bottom padding to 2.
        tagsLayout.setTagInternalTopPadding(2);
        tagsLayout.setTagInternalBottomPadding(2);
        divider = findViewById(com.f100.housedetail.R.id.divider);
    }

    public void setData(ListItem item) {
        FImageOptions fImageOptions = new FImageOptions.Builder().setPlaceholder(new PlaceholderDrawable(getContext())).setScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE).build();

        // Loads the item's first image. With no images, an empty URL is passed instead, using the
        // same placeholder and scale options.
        if (Lists.notEmpty(item.getImages())) {
            GlideImageLoader.getInstance().loadImage(context, image, item.getImages().get(0).getUrl(), fImageOptions);
        } else {
            GlideImageLoader.getInstance().loadImage(context, image, "", fImageOptions);
        }

        title.setText(item.getTitle());
        String squaremeter = item.getSquaremeter();
        String facingTextStr = item.getFacingDirection();
        // Builds the area line from whichever of area and facing are non-empty. Area "89" and
        // facing "south" give "建面 89 | south", area alone gives "建面 89", and facing alone is shown
        // bare.
        if (!TextUtils.isEmpty(squaremeter) && !TextUtils.isEmpty(facingTextStr)) {
            UIUtils.setText(buildSquare, "建面 " + squaremeter + " | " + facingTextStr);
        } else if (!TextUtils.isEmpty(squaremeter)) {
            UIUtils.setText(buildSquare, "建面 " + squaremeter);
        } else if (!TextUtils.isEmpty(facingTextStr)) {
            UIUtils.setText(buildSquare, facingTextStr);
        }
        String priceStr = item.getDisplayPrice();


        // Tags are shown only for a non-empty list. Otherwise the layout is set GONE, so the row
        // collapses around it.
        if (!Lists.isEmpty(item.getTags()) && tagsLayout != null) {
            UIUtils.setViewVisibility(tagsLayout, VISIBLE);
            tagsLayout.setTags(item.getTags());
        } else {
            UIUtils.setViewVisibility(tagsLayout, GONE);
        }
        if (!TextUtils.isEmpty(priceStr)) price.setText(priceStr);
    }
}
