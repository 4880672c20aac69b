package com.f100.richtext.prelayout.config;

import android.content.Context;
import android.text.Layout;

/**
 * How a rich text is laid out ahead of drawing: text size (px), maximum width (px), and the layout
 * made for a text (isFilter: the text is a filtered or hashtag text).
 */
public interface LayoutConfig {

    float getTextSize();

    int getMaxWidth();

    Layout createLayout(Context context, CharSequence text, boolean isFilter);
}
