/*
 * Shows one row of trade tips on a detail page and builds the matching dialog body. initViews lays
 * out a title, a single-line content text that takes the spare width, an icon, an entry text and a
 * hidden arrow. bindData fills these from a TradeTips object and stores it. When the tips carry
 * dialog info, bindData installs the click listener and shows the arrow. getDialogContentView
 * later reads the stored tips to inflate one item view per tip plus a bottom comment.
 */
package com.f100.main.detail.headerview.rent;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.f100.android.R;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.common.view.IconFontTextView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.PositionUtils;

import java.util.List;

public class TradeTipsView extends LinearLayout implements IDetailSubView {

    private IconFontTextView arrowView;
    TextView titleView;
    TextView contentView;
    ImageView iconView;
    TextView entryView;

    /**
     * Set by bindData and read by getDialogContentView, so bindData must run first.
     */
    private HouseExtraInfo.TradeTips tradeTips;

    /**
     * Each tip item gets a title, a text and a cover image sized to the screen width.
     */
    public View getDialogContentView() {
        LinearLayout parent = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_dialog_trade_tips, null);

        List<HouseExtraInfo.TradeTipsItem> items = PositionUtils.getListSafely(
                () -> tradeTips.getTradeTipsContent().getTradeTipsItems());
        // Items are inserted at the top, so iterate backwards to keep their order
        for (int i = items.size() - 1; i >= 0; i--) {
            HouseExtraInfo.TradeTipsItem item = items.get(i);
            // Null items are skipped. Items A, B, C are inserted as C, then B, then A at index 0,
            // which leaves A, B, C in order ahead of the layout's own children.
            if (item != null) {
                View child = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail_dialog_trade_tips_item, parent, false);
                TextView titleView = child.findViewById(R.id.tips_title);
                TextView contentView = child.findViewById(R.id.tips_content);
                ImageView imageView = child.findViewById(R.id.tips_cover);

                int width = UIUtils.getScreenWidth(getContext());
                // The cover keeps a 2.57:1 width to height ratio; a 1080 px screen gives a height
                // of 420 px.
                int height = (int) (width / 2.57f);

                titleView.setText(item.getTitle());
                contentView.setText(item.getText());

                // The height is set on the child's existing layout params before it is added, and
                // the loader is given the same width and height.
                imageView.getLayoutParams().height = height;
                parent.addView(child, 0);

                GlideImageLoader.getInstance().loadImage(getContext(), imageView, item.getImage(), new FImageOptions.Builder()
                        .setSize(width, height)
                        .setPlaceHolder(com.f100.housedetail.R.color.bg_place_holder)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP).setErrorScaleType(ImageView.ScaleType.CENTER_CROP).build());
            }
        }
        TextView bottomTipsView = parent.findViewById(R.id.bottom_tips);
        // The comment text goes into the bottom_tips view found in the inflated layout.
        bottomTipsView.setText(PositionUtils.getStringSafely(
                () -> tradeTips.getTradeTipsContent().getComment()));
        return parent;
    }

    private void initViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The row has 20dp left, 18dp right and 18dp bottom padding, and no top padding.
        this.setPadding(dpToPx(20), 0, dpToPx(18), dpToPx(18));

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.gray_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(getContext());
        contentView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.gray_1));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the content fill whatever space the title, icon, entry and
        // arrow leave, ellipsizing at the end when it is too long.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(12);
        layoutParams.weight = 1;
        addView(contentView, layoutParams);

        iconView = new ImageView(getContext());
        // The icon height is fixed at 15dp; bindData sets its width once the bitmap arrives.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(15)));

        entryView = new TextView(getContext());
        entryView.setTextColor(getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
        entryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        entryView.setPadding(dpToPx(2), 0, dpToPx(10), 0);
        addView(entryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new IconFontTextView(getContext());
        arrowView.setText(com.f100.housedetail.R.string.iconfont_back_right);
        arrowView.setTextColor(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_3));
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The arrow starts hidden; bindData shows it only when the tips have dialog info.
        arrowView.setVisibility(GONE);

        // The arrow is 20dp square with a 3dp top margin and is centered vertically.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
        lp1.topMargin = dpToPx(3);
        lp1.gravity = Gravity.CENTER_VERTICAL;

        addView(arrowView, lp1);
    }

    public TradeTipsView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The cast truncates, so 2.75 px becomes 2.
     */
    public int dpToPx(int v) {
        return (int) UIUtils.dip2Px(getContext(), v);
    }

    /**
     * Needs a non-null tradeTips. The click listener is attached only when getDialogInfo returns
     * non-null.
     */
    public void bindData(HouseExtraInfo.TradeTips tradeTips, OnClickListener clickListener) {
        this.tradeTips = tradeTips;

        titleView.setText(tradeTips.getTitle());
        contentView.setText(tradeTips.getContent());

        if (!TextUtils.isEmpty(tradeTips.getIcon())) {
            Glide.with(getContext()).asBitmap().load(tradeTips.getIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Scale the icon width so it keeps its aspect ratio at a fixed height
                    iconView.getLayoutParams().width = (int) (dpToPx(15) * resource.getWidth() * 1.0 / resource.getHeight());
                    // With 15dp equal to 45 px, a 60x30 bitmap gives a width of 90 px; the params
                    // are changed before setImageBitmap, so the next layout uses them.
                    iconView.setImageBitmap(resource);
                }
            });
            GlideImageLoader.getInstance().loadImage(getContext(), iconView, tradeTips.getIcon(), null);
        }

        entryView.setText(tradeTips.getEntryContent());

        if (tradeTips.getDialogInfo() != null) {
            setOnClickListener(clickListener);
            arrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fixed name this sub view reports.
     */
    @Override
    public String getName() {
        return "transaction_remind";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
