/*
 * Builds tag TextViews for flexbox rows, with colors taken from a Tag's color strings or from
 * resource defaults, and sizes a FlexboxLayout to a set number of rows. createTagView supplies a
 * resource top margin and hands off to createColoredTagView, which gets its text color from
 * parseTextColor and its rounded background from createTagBackground, which in turn uses a fixed
 * fill or parseBackgroundColor. createStyledTagView is a separate path that picks resource colors
 * and drawables by a highlight flag and reads per-side margins from the tag. adjustFlexboxHeight
 * reads the first child, so it has to be called after the tag views are added.
 */
package com.f100.main.detail.viewhelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.housedetail.R;
import com.google.android.flexbox.FlexboxLayout;
import com.ss.android.article.base.feature.model.house.Tag;

public class TagViewHelper {
    /**
     * Returns the ssxinzi3 resource color when textColor is null or empty; otherwise
     * Color.parseColor reads a form such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for text it cannot read.
     */
    public static int parseTextColor(Context context, String textColor) {
        if (TextUtils.isEmpty(textColor)) {
            return context.getResources().getColor(R.color.ssxinzi3);
        } else {
            return Color.parseColor(textColor);
        }
    }

    /**
     * Same rule as parseTextColor, with ssxinmian3 as the fallback for a null or empty string.
     */
    public static int parseBackgroundColor(Context context, String backgroundColor) {
        if (TextUtils.isEmpty(backgroundColor)) {
            return context.getResources().getColor(R.color.ssxinmian3);
        } else {
            return Color.parseColor(backgroundColor);
        }
    }

    // Sets the flexbox height to lineNum rows of the first child's height once that child is measured.
    public static void adjustFlexboxHeight(final FlexboxLayout flexbox, final int lineNum) {
        if (flexbox.getChildCount() > 0) {
            final View firstChild = flexbox.getChildAt(0);
            final ViewTreeObserver observer = firstChild.getViewTreeObserver();

            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself before doing any work, so the height is set on
                    // one pre-draw pass only. A captured observer that is no longer alive cannot
                    // be used, so the view's current observer is asked instead, and any failure
                    // here is ignored.
                    try {
                        if (!observer.isAlive()) {
                            firstChild.getViewTreeObserver().removeOnPreDrawListener(this);
                        } else {
                            observer.removeOnPreDrawListener(this);
                        }
                    } catch (Throwable t) {
                    }

                    int h = firstChild.getMeasuredHeight();
                    // The cast needs the first child to carry margin layout params, which
                    // FlexboxLayout.LayoutParams are.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();
                    h = h + params.bottomMargin + params.topMargin;

                    ViewGroup.LayoutParams flexboxParams = flexbox.getLayoutParams();
                    // Every row is taken to be as tall as the first child: a 40 px child with 4 px
                    // top and 4 px bottom margins and lineNum 2 gives 48 * 2 = 96 px.
                    flexboxParams.height = h * lineNum;
                    flexbox.setLayoutParams(flexboxParams);
                    // Returning true lets the current draw go ahead; setLayoutParams has already
                    // requested a new layout with the new height.
                    return true;
                }
            });
        }
    }


    public static TextView createTagView(Context context, @NonNull Tag tag, int radius) {
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.tag_padding_5);
        return createColoredTagView(context, tag, topMargin, radius);
    }

    /**
     * Highlight picks the f_orange_1 color and the highlight drawable, otherwise f_gray_1 and the
     * plain drawable; the view is a fixed 18 dp tall.
     */
    public static TextView createStyledTagView(Context context, @NonNull Tag tag, boolean isHighlight) {
        TextView textView = new TextView(context);
        textView.setText(tag.getContent());
        textView.setTextColor(context.getResources().getColor(isHighlight?R.color.f_orange_1:R.color.f_gray_1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setBackgroundDrawable(context.getResources().getDrawable(isHighlight ? com.f100.android.R.drawable.bg_house_detail_tag_highlight : com.f100.android.R.drawable.bg_house_detail_tag));

        int marginRight = (int) UIUtils.dip2Px(context, 10);
        int padding = (int) UIUtils.dip2Px(context, 5);
        int minHeight = (int) UIUtils.dip2Px(context, 1);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) UIUtils.dip2Px(context, 18));
        // A margin of -1 on the tag means use the default: left 0, top 0, right 10 dp, bottom 2 dp
        // (twice the 1 dp minHeight). Any other value goes to setMargins as pixels.
        int marginLeft = tag.getMarginLeft() == -1 ? 0:tag.getMarginLeft();
        marginRight = tag.getMarginRight() == -1 ? marginRight:tag.getMarginRight();
        int marginTop = tag.getMarginTop() == -1 ? 0:tag.getMarginTop();
        int marginBottom = tag.getMarginBottom() == -1 ? minHeight * 2:tag.getMarginBottom();
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        textView.setLayoutParams(lp);
        
        return textView;
    }

    /**
     * Both branches apply the same corner radius. A null or empty color gets a fixed fallback
     * fill; otherwise the string is parsed by parseBackgroundColor.
     */
    public static GradientDrawable createTagBackground(Context context, @NonNull String backgroundColor, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        if (TextUtils.isEmpty(backgroundColor)) {
            drawable.setCornerRadius(radius);
            drawable.setColor(Color.parseColor("#ffead3"));
        } else {
            drawable.setCornerRadius(radius);
            drawable.setColor(parseBackgroundColor(context, backgroundColor));
        }
        return drawable;
    }

    public static TextView createColoredTagView(Context context, @NonNull Tag tag, int topMargin, int radius) {
        Resources rs = context.getResources();
        rs.getDimensionPixelSize(R.dimen.tag_text_radius_10);
        int strokeWidth = rs.getDimensionPixelSize(R.dimen.tag_stroke_05);
        rs.getDimensionPixelSize(R.dimen.tag_padding_5);
        int marginRight = rs.getDimensionPixelSize(R.dimen.tag_padding_3);
        int paddingVertical = rs.getDimensionPixelSize(R.dimen.tag_padding_2);
        int marginLeft = rs.getDimensionPixelSize(R.dimen.tag_padding_8);
        int paddingHorizontal = marginLeft;

        TextView textView = new TextView(context);
        textView.setText(tag.getContent());
        textView.setTextColor(parseTextColor(context, tag.getTextColor()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setBackgroundDrawable(createTagBackground(context, tag.getBackgroundColor(), radius, strokeWidth));
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        textView.setGravity(Gravity.CENTER);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the caller's top margin and a tag_padding_3 right margin are set, and the left and
        // bottom margins stay 0; the tag_padding_8 size is used as horizontal padding, not as a
        // margin.
        lp.setMargins(0, topMargin, marginRight, 0);
        textView.setLayoutParams(lp);

        return textView;
    }
}
