package com.f100.main.view;

import android.view.View;

/**
 * Draws a view of tag images in place of the spanned text; see {@link ViewSpan}.
 */
public class ImageTabSpan extends ViewSpan {

    public ImageTabSpan(View view) {
        super(view);
    }
}
