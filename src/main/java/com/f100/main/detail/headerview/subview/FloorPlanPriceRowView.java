/*
 * Builds one horizontal row in code: a title, a subtitle that fills the remaining width, a price
 * and a fixed-width right-arrow icon. The constructor creates the children once, and `setData`
 * only replaces their texts and the row's click listener. The three-argument `setData` passes an
 * empty price, so the price view shows no text.
 */
package com.f100.main.detail.headerview.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.common.view.IconFontTextView;
import com.ss.android.uilib.UIUtils;

public class FloorPlanPriceRowView extends LinearLayout implements IDetailSubView {
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;

    private void initViews() {
        // Centres the children vertically, since the icon and the text views can differ in height.
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.f_gray_4));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(getResources().getColor(R.color.gray_2));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the subtitle whatever space is left after the title, price
        // and icon are measured. When that space is too small, the single line is cut with an
        // ellipsis at the end.
        LayoutParams subtitleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        subtitleParams.weight = 1;
        subtitleParams.leftMargin = dipToPx(12);
        addView(subtitleView, subtitleParams);

        priceView = new TextView(getContext());
        priceView.setTextColor(getResources().getColor(R.color.f_orange_4));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // 2dip on the left separates the price from the subtitle, and 10dip on the right separates
        // it from the arrow icon.
        priceView.setPadding(dipToPx(2), 0, dipToPx(10), 0);
        LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(priceView, priceParams);

        IconFontTextView rightIconView = new IconFontTextView(getContext());
        rightIconView.setText(R.string.iconfont_back_right);
        rightIconView.setTextColor(getContext().getResources().getColor(
                R.color.gray_3));
        rightIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Fixed 20dip width, so the arrow takes the same space in every row whatever its glyph
        // measures.
        LayoutParams rightIconParams = new LayoutParams(dipToPx(20), LayoutParams.WRAP_CONTENT);
        rightIconParams.gravity = Gravity.CENTER_VERTICAL;
        addView(rightIconView, rightIconParams);
    }

    public FloorPlanPriceRowView(Context context) {
        super(context);
        initViews();
    }

    private int dipToPx(int dip) {
        return (int) UIUtils.dip2Px(getContext(), dip);
    }

    public void setData(String title, String subtitle, OnClickListener onClickListener) {
        setData(title, subtitle, "", onClickListener);
    }

    public void setData(String title, String subtitle, String price, OnClickListener onClickListener) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        priceView.setText(price);
        // The listener is set on the whole row, and each call replaces the previous one.
        setOnClickListener(onClickListener);
    }

    @Override
    public String getName() {
        return " ";
    }

    @Override
    public void stop() {
    }

    @Override
    public View getView() {
        return this;
    }
}
