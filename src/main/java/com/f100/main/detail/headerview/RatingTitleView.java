/*
 * A title row inflated from a layout, with an optional left indicator and an optional star rating.
 * bindTitle sets the text, shows or hides the indicator and the rating bar according to its flags,
 * and then applies the rating value.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.ratingbar.RatingStarView;

public class RatingTitleView extends FrameLayout implements IDetailSubView {

    private TextView titleText;
    private ImageView leftIndicator;
    private RatingStarView ratingBar;

    public RatingTitleView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View root = SkinManager.getInstance().inflate(context, this,
                R.layout.subview_rating_title_layout, true);
        addView(root);
        leftIndicator = (ImageView) findViewById(R.id.title_left_indicator);
        titleText = (TextView) findViewById(com.f100.housedetail.R.id.title_view);
        // The lookups can return null if the ids are missing from the layout, so bindTitle guards
        // the rating bar before setting its value.
        ratingBar = (RatingStarView) findViewById(R.id.title_rating_bar);
    }

    public void bindTitle(String text, boolean showLeftIndicator, boolean showRating,
                          float rating) {
        UIUtils.setText(titleText, text);
        UIUtils.setViewVisibility(leftIndicator, showLeftIndicator ? VISIBLE : GONE);
        UIUtils.setViewVisibility(ratingBar, showRating ? VISIBLE : GONE);
        // The rating is applied even when the bar is hidden, so it shows the right value if it is
        // made visible later.
        if (ratingBar != null) {
            ratingBar.setRating(rating);
        }
    }

    @Override
    public String getName() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
