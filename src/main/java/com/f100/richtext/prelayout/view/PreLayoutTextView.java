/*
 * Draws a Layout that was built before drawing, sized to that Layout plus this view's padding, and
 * passes taps to the current RichItem. Setting an item makes the view measure and draw again.
 * onMeasure and onDraw both read the same item's Layout, so the measured size and the drawn text
 * always match.
 */
package com.f100.richtext.prelayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import com.f100.richtext.model.RichItem;

/**
 * Draws a rich text laid out ahead of time; a tap runs the item's tap action.
 */
public class PreLayoutTextView extends View {
    private RichItem richItem;

    public PreLayoutTextView(Context context) {
        this(context, null);
    }

    public PreLayoutTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setting a click listener also makes the view clickable, so every tap reaches the item. The
     * item's performClick result is ignored, so a tap with no action does nothing.
     */
    public PreLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (richItem != null) {
                    richItem.performClick();
                }
            }
        });
    }

    /**
     * Both calls are needed: the size depends on the new Layout, and the old text must be redrawn.
     */
    public void setRichItem(RichItem richItem) {
        this.richItem = richItem;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no item or no Layout, the content size is 0 by 0, so the view is only as large as
        // its padding unless the spec forces a size.
        Layout layout = richItem == null ? null : richItem.getLayout();
        int width = layout == null ? 0 : layout.getWidth();
        int height = layout == null ? 0 : layout.getHeight();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = richItem == null ? null : richItem.getLayout();
        if (layout == null) {
            return;
        }
        canvas.save();
        // The padding offset here matches the padding added in onMeasure, so the text fills the
        // inner area exactly.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
