/*
 * Shows an official inspection row: a grey title, the agency name on one ellipsized line, two
 * logos 15dp tall and a right arrow. It can also build a dialog body from the same data. bindData
 * stores the model, fills the texts, loads both logos with Glide as bitmaps, widens each image
 * view to keep its bitmap's aspect ratio, and then installs the caller's click listener.
 * getDialogContentView reads the stored model, so it needs a prior bindData call.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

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
import com.f100.housedetail.R;
import com.f100.main.detail.model.old.HouseExtraInfo;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.ResolveUtils;

public class OfficialInfoView extends LinearLayout implements IDetailSubView {

    TextView titleView;
    TextView subtitleView;
    ImageView logoView;
    ImageView agencyLogoView;

    /**
     * Set by bindData and read by getDialogContentView; it is null before the first bind.
     */
    private HouseExtraInfo.OfficialInfo officialInfo;

    private void initViews(){
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.f_gray_3));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(getResources().getColor(R.color.gray_1));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the agency name fill the space left by the title, logos
        // and arrow.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = dipToPx(9);
        contentParams.weight = 1;
        addView(subtitleView, contentParams);

        logoView = new ImageView(getContext());
        // Height is fixed at 15dp. The width starts as wrap_content and is replaced with a
        // computed pixel width when the bitmap arrives.
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, dipToPx(15)));

        agencyLogoView = new ImageView(getContext());
        LayoutParams agencyLogoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dipToPx(15));
        // 2dp from the first logo and 6dp before the arrow.
        agencyLogoParams.leftMargin = dipToPx(2);
        agencyLogoParams.rightMargin = dipToPx(6);
        addView(agencyLogoView, agencyLogoParams);

        ImageView arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(com.f100.android.R.drawable.arrow_right_black2);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        addView(arrowImageView, arrowParams);
    }

    /**
     * Inflates a fresh dialog layout on each call with no parent, so the caller must attach the
     * returned view. Texts come straight from getAgencyInfo(). The avatar URL goes through
     * ResolveUtils.resolve with a lambda instead of a direct call chain.
     */
    public View getDialogContentView() {
        LinearLayout dialogContentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(com.f100.android.R.layout.layout_detail_dialog_official_info, null);
        TextView titleView = dialogContentView.findViewById(com.f100.android.R.id.agency_title);
        TextView subtitleView = dialogContentView.findViewById(com.f100.android.R.id.agency_subtitle);
        TextView contentView = dialogContentView.findViewById(com.f100.android.R.id.agency_content);
        ImageView avatarView = dialogContentView.findViewById(com.f100.android.R.id.agency_avatar);
        TextView bottomTipView = dialogContentView.findViewById(com.f100.android.R.id.bottom_tips);

        titleView.setText(officialInfo.getAgencyInfo().getName());
        subtitleView.setText(officialInfo.getAgencyInfo().getNameSubTitle());
        contentView.setText(officialInfo.getAgencyInfo().getContent());
        bottomTipView.setText(officialInfo.getAgencyInfo().getSource());

        // The avatar shows a placeholder colour until loaded, and both placeholder and image are
        // fitted to the centre.
        GlideImageLoader.getInstance().load(getContext(), avatarView, ResolveUtils.resolve(
                () -> officialInfo.getAgencyInfo().getLogoUrl().getUrl())
            , new FImageOptions.Builder()
                        .setPlaceHolder(R.color.bg_place_holder)
                        .setPlaceHolderScaleType(ImageView.ScaleType.FIT_CENTER)
                        .setActualScaleType(ImageView.ScaleType.FIT_CENTER)
                        .build());

        return dialogContentView;
    }

    public OfficialInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Converts dp to pixels, truncating the fractional part.
     */
    public int dipToPx(int dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    public void setPaddingBottom(int paddingBottom) {
        // Unlike the sibling row views, the top padding here is 0. Left and right are 20dp and
        // 18dp, and the bottom comes from the argument.
        setPadding(dipToPx(15 + 5), 0, dipToPx(15 + 3), dipToPx(paddingBottom));
    }

    /**
     * Each call starts two new Glide loads. The logo views only get their bitmaps later, when
     * onResourceReady runs after a successful load.
     */
    public void bindData(HouseExtraInfo.OfficialInfo officialInfo, OnClickListener clickListener) {
        this.officialInfo = officialInfo;
        titleView.setText(officialInfo.getBaseTitle());
        // The agency name is resolved through ResolveUtils.resolve with a lambda, while the title
        // is read directly from the model.
        subtitleView.setText(ResolveUtils.resolve(()->officialInfo.getAgencyInfo().getName()));
        Glide.with(getContext()).asBitmap()
                .load(officialInfo.getIcon())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setImage(resource, transition);
                    }

                    public void setImage(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The width is the 15dp height in pixels times width/height, computed in
                        // double and truncated. For example, at density 2 the height is 30px, so a
                        // 120x40 bitmap gives 30*120/40 = 90px. The existing layout params object
                        // is changed in place.
                        logoView.getLayoutParams().width = (int) (dipToPx(15) * resource.getWidth() * 1.0 / resource.getHeight());
                        logoView.setImageBitmap(resource);
                    }
                });
        Glide.with(getContext()).asBitmap()
                .load(officialInfo.getAgencyLogo())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setImage(resource, transition);
                    }

                    public void setImage(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Same aspect-ratio sizing as the first logo, applied to the agency logo
                        // view.
                        agencyLogoView.getLayoutParams().width = (int) (dipToPx(15) * resource.getWidth() * 1.0 / resource.getHeight());
                        agencyLogoView.setImageBitmap(resource);
                    }
                });

        // Click behaviour comes entirely from the caller and replaces any earlier listener.
        setOnClickListener(clickListener);
    }

    @Override
    public void stop() {

    }

    @Override
    public String getName() {
        return "official_inspection";
    }

    @Override
    public View getView() {
        return this;
    }
}
