/*
 * Builds a fixed 40dp-high, full-width banner row. On the left is a wrap-content block with a 24dp
 * icon and a bold white title; on the right is a single-line, end-ellipsized text that fills the
 * rest of the row. setData binds the icon and both texts. After layout, it drops the right-hand
 * text from 14dp to 13dp when the first line was cut off. The class reports itself as full width,
 * so SubViewContainer.addSubView zeroes the card padding when this view is added.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.f100.mediachooser.utils.DimenUtils;
import com.ss.android.common.util.FUIUtils;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.util.PositionUtils;

public class BannerTagView extends LinearLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    private TextView tagTitle;
    private TextView tagText;
    private ImageView tagIcon;
    private LinearLayout bannerContainer;

    public BannerTagView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // All sizes are converted from dp to pixels once, here, and reused for the child layout
        // params below.
        int margin = DimenUtils.dpToPx(getContext(), 11);
        int padding = DimenUtils.dpToPx(getContext(), 15);
        int imgSize = DimenUtils.dpToPx(getContext(), 24);
        int textMargin = DimenUtils.dpToPx(getContext(), 4);
        int height = DimenUtils.dpToPx(getContext(), 40);

        setGravity(Gravity.CENTER_VERTICAL);
        // The height is fixed at 40dp, and both direct children use MATCH_PARENT height, so the
        // icon block and the text strip are both exactly 40dp tall.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        {
            bannerContainer = new LinearLayout(getContext());
            bannerContainer.setBackgroundResource(R.drawable.new_house_top_banner_businesstag_bg);
            bannerContainer.setGravity(Gravity.CENTER_VERTICAL);
            // WRAP_CONTENT width lets the icon/title block grow with the title text, which leaves
            // less width for tagText.
            addView(bannerContainer, new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            {
                tagIcon = new ImageView(getContext());
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(imgSize, imgSize);
                params.leftMargin = margin;
                bannerContainer.addView(tagIcon, params);

                tagTitle = new TextView(getContext());
                tagTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tagTitle.setTextColor(getContext().getResources().getColor(R.color.white_100));
                tagTitle.setTypeface(Typeface.DEFAULT_BOLD);

                params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 4dp gap separates icon and title, and an 11dp right margin closes the block,
                // mirroring the icon's 11dp left margin.
                params.leftMargin = textMargin;
                params.rightMargin = margin;
                bannerContainer.addView(tagTitle, params);
            }
        }

        {
            tagText = new TextView(getContext());
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tagText.setTextColor(Color.parseColor("#b53d00"));
            // Single line plus END ellipsizing is what makes getEllipsisCount(0) in setData
            // meaningful.
            tagText.setSingleLine();
            tagText.setEllipsize(TextUtils.TruncateAt.END);
            tagText.setPadding(padding, 0, 0, 0);
            tagText.setGravity(Gravity.CENTER_VERTICAL);
            tagText.setBackgroundResource(R.drawable.new_house_top_banner_bg);
            // Added after the banner block, so it takes the width that block leaves and truncates
            // its text at that width.
            addView(tagText, new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setData(String title, String text, int iconId) {
        // Both sizes are reset on every call because an earlier call may have shrunk tagText to
        // 13dp; without the reset a short text bound later would stay small.
        tagTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagIcon.setImageResource(iconId);
        FUIUtils.setText(tagTitle, title);
        FUIUtils.setText(tagText, text);
        // shrink the text when it does not fit on one line
        tagText.post(() -> PositionUtils.runWhenReady(() -> {
            if (tagText.getLayout() != null && tagText.getLayout().getEllipsisCount(0) > 0) {
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
        }));

    }

    @Override
    public boolean isFullWidth() {
        // Always true, so SubViewContainer.addSubView calls resetPadding and the card loses all
        // its padding.
        return true;
    }

    @Override
    public boolean hasTopDivider() {
        // The result comes from SubViewDefaults; when it is true, SubViewContainer.addSubView
        // removes the card background.
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        // When SubViewDefaults returns true here, SubViewContainer.addSubView sets the card's
        // bottom padding to 0.
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void setCustomPadding(View container) {
        // Called by SubViewContainer.addSubView after its own padding rules, so whatever
        // SubViewDefaults applies here wins.
        SubViewDefaults.applyCustomPadding(this, container);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
