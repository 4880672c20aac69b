/*
 * Shows a single-line, 10 dip text on a rounded colored background for a TitleTag. The text view,
 * with 3 dp side padding, sits inside an inner container that carries the background. That
 * container has a 4 dp right margin in the outer view, so the gap after the mark stays uncolored.
 * bindTag and bindTitleTag both lead to bind, which builds a new 2 dp rounded drawable on each
 * call.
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

import com.ss.android.article.base.feature.model.house.TitleTag;

/**
 * A small colored mark with text, such as the tags drawn before a house title. The text view sits
 * in an inner FrameLayout that carries the background.
 */
public class MarkView extends FrameLayout {
    private final FrameLayout container;
    private final TextView textView;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new FrameLayout(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        int padding = ViewColors.dp(this, 3);
        textView.setPadding(padding, 0, padding, 0);
        container.addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The margin is on the container, not on the text, so the background stops 4 dp short of
        // the outer view's right edge.
        params.rightMargin = ViewColors.dp(this, 4);
        addView(container, params);
    }

    /**
     * Text or color set through the returned view is replaced by the next bind.
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * A null tag passes three nulls, which bind turns into empty text, white text and the #ff9629
     * background.
     */
    public void bindTag(TitleTag tag) {
        bind(tag == null ? null : tag.getText(), tag == null ? null : tag.getTextColor(),
                tag == null ? null : tag.getBackgroundColor());
    }

    public void bindTitleTag(TitleTag tag) {
        bindTag(tag);
    }

    private void bind(String text, String textColor, String backgroundColor) {
        textView.setText(text == null ? "" : text);
        textView.setTextColor(ViewColors.parse(textColor, Color.WHITE));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewColors.dp(this, 2));
        // A malformed color such as "#12" makes ViewColors.parse return #ff9629.
        background.setColor(ViewColors.parse(backgroundColor, Color.parseColor("#ff9629")));
        container.setBackground(background);
    }
}
