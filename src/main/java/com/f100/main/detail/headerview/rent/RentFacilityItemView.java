/*
 * Single facility cell with a 30 dp icon above a centered 14 dp name, stacked vertically. setData
 * fills both from a RentFacilityItem. It strikes through the name of a disabled facility and loads
 * the icon through the shared image loader.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.ss.android.article.base.feature.model.house.rent.RentFacilityItem;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;

public class RentFacilityItemView extends LinearLayout {

    private TextView nameView;
    private ImageView iconView;

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int iconSize = (int) UIUtils.dip2Px(getContext(), 30);
        iconView = new ImageView(getContext());
        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setGravity(Gravity.CENTER);

        addView(iconView, new ViewGroup.LayoutParams(iconSize, iconSize));

        // The name spans the cell width, 6 dp below the icon.
        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = (int) UIUtils.dip2Px(getContext(), 6);
        addView(nameView, linearLayoutParams);
    }

    public RentFacilityItemView(Context context) {
        super(context);
        init();
    }

    public void setData(RentFacilityItem item) {
        // A missing item, null name or empty icon URL returns before anything is set, leaving the
        // cell with an empty name and no icon.
        if (item == null || item.getName() == null || TextUtils.isEmpty(item.getIconUrl())) {
            return;
        }
        nameView.setTextColor(getContext().getResources().getColor(R.color.gray_3));
        setStrikeThrough(nameView, !item.isEnabled());
        nameView.setText(item.getName());
        // The request's category is replaced when the view sits in a DetailBaseActivity context;
        // other contexts keep c_unknown.
        GlideImageRequest request = new GlideImageRequest(item.getIconUrl(),
                "c_unknown", "sc_house_detail_house_facility");
        if (getContext() instanceof DetailBaseActivity) {
            request.setCategory("c_house_detail");
        }
        GlideImageLoader.getInstance()
                .loadRequest(getContext(), iconView, request, null);
    }

    /**
     * setFlags replaces the whole paint flag set. Either way only anti-aliasing, plus
     * strike-through when asked, remains; any other flag on the paint is dropped.
     */
    public static void setStrikeThrough(TextView tv, boolean strikeThrough) {
        if (tv == null) {
            return;
        }
        if (strikeThrough) {
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
