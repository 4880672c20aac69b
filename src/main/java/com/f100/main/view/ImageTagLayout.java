/*
 * Shows a single-line, white, 10 dip label centered in a FrameLayout. setTagStyle applies the
 * padding and height to the text view at once, but it only stores the default background color and
 * corner radius in fields. bindTag reads those fields when it builds a new rounded background, so
 * setTagStyle has to run first for them to take effect.
 */
package com.f100.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.model.house.HouseImageTagBean;

/**
 * A colored label drawn on a house picture. {@link #setTagStyle} gives the default background
 * color, corner radius, horizontal padding and height (px); a tag's own colors win over it.
 */
public class ImageTagLayout extends FrameLayout {
    private final TextView textView;
    /**
     * Used only when the tag's own background color is empty or fails to parse; if this is also
     * empty or malformed, #ff9629 is used.
     */
    private String defaultBackgroundColor;
    /**
     * Stays zero until setTagStyle runs, which gives square corners.
     */
    private int cornerRadius;

    public ImageTagLayout(Context context) {
        this(context, null);
    }

    public ImageTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTagStyle(String backgroundColor, int cornerRadius, int horizontalPadding, int height) {
        this.defaultBackgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // These are the FrameLayout params given in the constructor's addView, so the cast holds
        // and only the height changes.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.height = height;
        textView.setLayoutParams(params);
    }

    public void bindTag(HouseImageTagBean tag) {
        if (tag == null) {
            // A null tag clears only the text; the text color and background of the last bound tag
            // stay.
            textView.setText("");
            return;
        }
        textView.setText(tag.getText() == null ? "" : tag.getText());
        textView.setTextColor(ViewColors.parse(tag.getTextColor(), Color.WHITE));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        // Example: a tag color of "#12" fails to parse, so a default of "#333333" is used; if both
        // are malformed, the result is #ff9629.
        background.setColor(ViewColors.parse(tag.getBackgroundColor(),
                ViewColors.parse(defaultBackgroundColor, Color.parseColor("#ff9629"))));
        textView.setBackground(background);
    }
}
