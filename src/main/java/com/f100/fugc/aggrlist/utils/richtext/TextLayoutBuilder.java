/*
 * Collects text, size, spacing, width and color through chained setters and turns them into a
 * StaticLayout in build; unset values fall back to 42 px, single spacing, width 0 and black.
 */
package com.f100.fugc.aggrlist.utils.richtext;

import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Builds a static text layout: text size (px), line spacing multiplier, width (px), text color.
 */
public class TextLayoutBuilder {
    private final CharSequence text;
    private int textSize = 42;
    private float spacingMultiplier = 1f;
    private int width;
    private int textColor = Color.BLACK;

    TextLayoutBuilder(CharSequence text) {
        // Null text becomes empty, so the layout is never built on null.
        this.text = text == null ? "" : text;
    }

    public TextLayoutBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TextLayoutBuilder setTextSpacingMultiplier(float multiplier) {
        this.spacingMultiplier = multiplier;
        return this;
    }

    public TextLayoutBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public TextLayoutBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public Layout build() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // A negative width is clamped to 0 because StaticLayout rejects negative widths; each
        // build makes a fresh paint, so the builder can build again after its setters change.
        return new StaticLayout(text, paint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL,
                spacingMultiplier, 0f, false);
    }
}
