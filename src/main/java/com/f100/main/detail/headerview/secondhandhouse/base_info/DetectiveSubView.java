/*
 * Shows a detective row: title, content, a warning that takes the spare width, a network icon, an
 * entry text and an arrow. bindData stores the HouseExtraInfo.Detective, fills the texts, loads
 * the icon through Glide and sets the click listener given by the caller. getDialogContentView
 * builds a separate view from the stored detective, with a title and one inflated row per non-null
 * detective item. It reads the field set by bindData, so it is meant to be called after binding.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.f100.android.R;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.PositionUtils;

import java.util.List;

public class DetectiveSubView extends LinearLayout  implements IDetailSubView {

    TextView titleView;
    TextView contentView;
    TextView warnView;
    AppCompatImageView iconView;
    TextView entryView;
    /**
     * Assigned in bindData and read only by getDialogContentView.
     */
    private HouseExtraInfo.Detective detective;

    public View getDialogContentView() {
        // Inflated with no parent; the caller is left to place it, for example in a dialog.
        LinearLayout container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_dialog_detectives,null);
        TextView titleText = container.findViewById(R.id.detectives_title);

        titleText.setText(PositionUtils.getString(() -> detective.getDetectiveInfo().getTitle()));

        List<HouseExtraInfo.DetectiveItem> detectiveItems = PositionUtils.getList(() -> detective.getDetectiveInfo().getDetectiveList());
        for (int i = 0; i < detectiveItems.size(); i++) {
            HouseExtraInfo.DetectiveItem detectiveItem = detectiveItems.get(i);
            if (detectiveItem != null) {
                // Inflated against the container for its layout params but not attached, then
                // added explicitly below.
                View detectiveDialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_dialog_detective_item, container, false);
                TextView infoName = detectiveDialogView.findViewById(R.id.info_name);
                TextView infoSubTitle = detectiveDialogView.findViewById(R.id.info_subtitle);
                TextView explainContent = detectiveDialogView.findViewById(R.id.explain_content);
                infoName.setText(detectiveItem.getTitle());
                infoSubTitle.setText(detectiveItem.getSubTitle());
                explainContent.setText(detectiveItem.getExplainContent());
                // Items with status 0 are shown as selected; any other status leaves the row
                // unselected.
                detectiveDialogView.setSelected(detectiveItem.getStatus() == 0);
                container.addView(detectiveDialogView);
            }
        }
        return container;
    }

    public DetectiveSubView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.f_gray_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(getContext());
        contentView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.gray_1));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Content wraps its text with no weight, so the warning after it, with weight 1 on zero
        // width, takes the remaining room and is ellipsized first.
        LayoutParams contentLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.leftMargin = dipToPx(9);
        addView(contentView, contentLayout);

        warnView = new TextView(getContext());
        warnView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        warnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        warnView.setSingleLine(true);
        warnView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams warnLayout = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        warnLayout.weight = 1;
        addView(warnView, warnLayout);

        iconView = new AppCompatImageView(getContext());
        // Fixed 15dp height; the width wraps until the bitmap arrives and onResourceReady sets it.
        LayoutParams iconLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dipToPx(15));
        addView(iconView, iconLayoutParams);

        entryView = new TextView(getContext());
        entryView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        entryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 2dp left and 10dp right padding keep the entry text apart from the icon and the arrow.
        entryView.setPadding(dipToPx(2), 0, dipToPx(10), 0);
        addView(entryView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.drawable.arrow_right_black2);
        LayoutParams arrowLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowView, arrowLayout);
    }

    public int dipToPx(int dp) {
        return (int) UIUtils.dip2Px(getContext(), dp);
    }

    /**
     * Sets 20dp left, no top and 18dp right padding, with the bottom given in dp.
     */
    public void setPaddingBottom(int bottom) {
        setPadding(
                dipToPx(20),
                0,
                dipToPx(18),
                dipToPx(bottom)
        );
    }

    public void bindData(HouseExtraInfo.Detective detective, OnClickListener listener) {
        this.detective = detective;
        titleView.setText(detective.getBaseTitle());
        contentView.setText(detective.getContent());
        warnView.setText(detective.getWarnContent());
        // The request uses a default category, changed to "c_house_detail" when the row sits in a
        // DetailBaseActivity.
        GlideImageRequest imageRequest = new GlideImageRequest(detective.getIcon(), "c_unknown", "sc_house_detail_detective_icon");
        if (getContext() instanceof DetailBaseActivity) {
            imageRequest.setCategory("c_house_detail");
        }
        // Loaded asynchronously as a bitmap; the icon stays empty until the callback runs.
        Glide.with(getContext()).asBitmap().load(imageRequest).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // keep the icon at a fixed height and scale its width by the bitmap's aspect ratio
                iconView.getLayoutParams().width = (int) (dipToPx(15) * bitmap.getWidth() * 1.0 / bitmap.getHeight());
                // With 15dp equal to 45 pixels and a 120x40 bitmap the width becomes 45 * 120 / 40
                // = 135 pixels. The width is assigned before the bitmap is set.
                iconView.setImageBitmap(bitmap);
            }

        });
        entryView.setText(detective.getEntryText());
        // The row's tap behavior is fully up to the caller's listener; the same listener may open
        // the dialog from getDialogContentView.
        setOnClickListener(listener);
    }

    @Override
    public String getName() {
        // Name this sub view reports through IDetailSubView.
        return "happiness_eye";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
