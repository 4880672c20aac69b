/*
 * Card showing one recommended floor plan. Child views are found once at construction. bind then
 * copies an item's first image, title, VR flag and sale-status tag into them. It also keeps the
 * list index and group id so callers can read them back through the getters.
 */
package com.f100.main.detail.headerview.floorplan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.floorplan_detail.model.RecommendItem;
import com.f100.main.detail.floorplan_detail.model.SaleStatus;
import com.f100.main.detail.viewhelper.TagViewHelper;
import com.ss.android.article.base.feature.model.house.HouseImage;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.PlaceholderDrawable;

public class RecommendFloorPlanView extends RelativeLayout {

    private TextView titleView;
    private ImageView imageView;
    private LinearLayout tagContainer;
    /**
     * Position passed to the last bind call; read back by getIndex.
     */
    private int index;
    private String groupId;
    private View vrIcon;

    public String getGroupId() {
        return groupId;
    }

    public int getIndex() {
        return index;
    }

    public RecommendFloorPlanView(Context context) {
        this(context, null, 0);
    }

    /**
     * Inflates the item layout attached to this view, then caches the child views that bind fills;
     * both constructors reach this through the three-argument one.
     */
    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recommend_floor_plan_item_view, this, true);
        imageView = findViewById(R.id.recommend_floor_plan_item_image);
        titleView =  findViewById(R.id.recommend_floor_plan_item_title);
        tagContainer = findViewById(R.id.recommend_floor_plan_item_tag_container);
        vrIcon = findViewById(com.f100.housedetail.R.id.vr_icon);
    }

    public RecommendFloorPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void bind(RecommendItem item, int index, String groupId) {
        this.index = index;
        this.groupId = groupId;
        // The same placeholder options serve both branches, so an item without images still goes
        // through the loader with the placeholder drawable.
        FImageOptions options = new FImageOptions.Builder()
                .setPlaceholder(new PlaceholderDrawable(getContext()))
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
                .setActualScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();
        // Only the first image of the list is shown; the element is cast to HouseImage to read its
        // URL.
        if (Lists.notEmpty(item.getImages())) {
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, ((HouseImage) item.getImages().get(0)).getUrl(), options);
        } else {
            GlideImageLoader.getInstance().loadImage(getContext(), imageView, "", options);
        }

        // An empty title leaves whatever text the view already had.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleView.setText(item.getTitle());
        }
        if (item.hasHouseVr()) {
            UIUtils.setViewVisibility(vrIcon, VISIBLE);
        } else {
            UIUtils.setViewVisibility(vrIcon, GONE);
        }

        // A tag is built only when the sale status exists and has text. Its background, content
        // and text color come from the status, with 1 dp passed to the tag helper.
        SaleStatus saleStatus = item.getSaleStatus();
        if (saleStatus != null && !TextUtils.isEmpty(saleStatus.getContent())) {
            Tag tag = new Tag();
            tag.setBackgroundColor(saleStatus.getBackgroundColor());
            tag.setContent(saleStatus.getContent());
            tag.setTextColor(saleStatus.getTextColor());
            TextView tagView = TagViewHelper.createTagView(getContext(), tag, (int)UIUtils.dip2Px(getContext(), 1));
            // The helper's layout params are cast to margin params to zero the margins. If the
            // cast fails or the params are null, the exception is printed and the tag is still
            // added with its params unchanged.
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                tagView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tagContainer.addView(tagView);
        }
    }
}
