/*
 * Shows one floor-plan entry in a new-house detail list. The constructor inflates
 * structure_item_layout into this view once and caches its children. bind then fills the title,
 * size, facing direction, price, tags, VR badge and first image from a FloorpanListItem, and
 * records the item id and position that getGroupId and getIndex return. Taps on the whole row and
 * on the IM button are sent to the OnFloorplanItemListener, which is read only when a tap happens,
 * so it can be set before or after bind. bind sets each visibility on both branches, so calling it
 * again reuses the view for another item without leftover state.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.newhouse.NewHouseStructureSubView;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.view.TagsLayout;
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.PlaceholderDrawable;
import com.ss.android.util.ClickListenerAdapter;

/**
 * Desc: 户型Item
 *
 */

public class NewHouseStructureItemView extends RelativeLayout {
    private TextView nameView;//户型名称
    private TagsLayout tagsLayout;
    private TextView sizeView;//房屋大小
    private TextView directionView;//房屋朝向
    private ImageView imageView;//图片
    private TextView totalPriceView;//总价
    private TextView imButton;//IM按钮
    private View vrIcon;

    private String groupId;
    private int index;

    public String getGroupId() {
        return groupId;
    }

    public int getIndex() {
        return index;
    }

    public void setOnItemClickListener(NewHouseStructureSubView.OnFloorplanItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read inside the click listeners at tap time; while it is null, taps on the row and the IM
     * button do nothing.
     */
    public NewHouseStructureSubView.OnFloorplanItemListener onItemClickListener;


    public NewHouseStructureItemView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * RelativeLayout, so the lookups below must come after it; the tag styling is applied once
     * here rather than on every bind.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.structure_item_layout, this);

        imageView = findViewById(R.id.new_house_structure_image);
        nameView = findViewById(R.id.detail_house_structure_item_name);
        // The VR icon id comes from a different R class than the other ids in this method.
        vrIcon = findViewById(com.f100.housedetail.R.id.vr_icon);
        sizeView = findViewById(R.id.detail_house_structure_item_size);
        directionView = findViewById(R.id.house_direction);
        tagsLayout = findViewById(R.id.detail_house_structure_tags_layout);
        tagsLayout.setTagPadding(4);
        tagsLayout.setCornerRadius(1);
        tagsLayout.setTagInternalTopPadding(2);
        tagsLayout.setTagInternalBottomPadding(2);
        totalPriceView = findViewById(R.id.new_house_structure_total_price);
        imButton = findViewById(R.id.new_house_structure_im_btn);
    }

    public void bind(FloorpanListItem item, int position) {
        groupId = item.getId();
        index = position;
        // The placeholder shows while the picture loads and when there is no URL; the loaded
        // picture is fitted and centered.
        FImageOptions options = new FImageOptions.Builder()
            .placeholderDrawable(new PlaceholderDrawable(getContext()))
            .scaleType(ImageView.ScaleType.FIT_CENTER)
            .placeholderScaleType(ImageView.ScaleType.CENTER_INSIDE).build();

        // The request starts with an empty URL and the category c_unknown; the category becomes
        // c_house_detail only when this view sits inside a DetailBaseActivity.
        GlideImageRequest glideImageRequest = new GlideImageRequest("", "c_unknown",
                "sc_house_detail_structure_item");
        if (getContext() instanceof DetailBaseActivity) {
            glideImageRequest.setCategory("c_house_detail");
        }
        if (item.hasHouseVr()) {
            UIUtils.setViewVisibility(vrIcon, VISIBLE);
        } else {
            UIUtils.setViewVisibility(vrIcon, GONE);
        }
        // With no images the loader is still called with the empty URL, so the placeholder
        // replaces any picture left from an earlier bind of this view.
        if (!Lists.isEmpty(item.getImages())) {
            glideImageRequest.setUrl(item.getImages().get(0).getUrl());
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, glideImageRequest, options);
        } else {
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, glideImageRequest, options);
        }

        // The IM button is shown only when the item has an IM open URL. Tapping it calls
        // onFloorplanExpose, not onFloorplanClick, with the same item and position.
        if (TextUtils.isEmpty(item.getImOpenUrl())) {
            UIUtils.setViewVisibility(imButton, GONE);
        } else {
            imButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void onSingleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onFloorplanExpose(item, position);
                    }
                }
            });
            UIUtils.setViewVisibility(imButton, VISIBLE);
        }
        // Null or empty texts become "" so that stale text from a previous item is cleared; a
        // missing total price shows a fixed placeholder label instead.
        nameView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        sizeView.setText(TextUtils.isEmpty(item.getSquaremeter()) ? "" : item.getSquaremeter());
        directionView.setText(TextUtils.isEmpty(item.getFacingDirection()) ? "" : item.getFacingDirection());
        totalPriceView.setText(TextUtils.isEmpty(item.getTotalPrice()) ? "售价待定" : item.getTotalPrice());
        // The tag row is hidden when the item has no tags, and setTags runs only when the row is
        // shown.
        if (Lists.isEmpty(item.getTags()) || tagsLayout == null) {
            UIUtils.setViewVisibility(tagsLayout, GONE);
        } else {
            UIUtils.setViewVisibility(tagsLayout, VISIBLE);
            tagsLayout.setTags(item.getTags());
        }
        // Row taps call onFloorplanClick; any exception from the listener is caught and printed,
        // so a failing handler does not crash the tap.
        setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClickListener != null) {
                    try {
                        onItemClickListener.onFloorplanClick(item, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


}
