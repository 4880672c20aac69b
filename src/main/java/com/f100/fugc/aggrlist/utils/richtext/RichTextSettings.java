package com.f100.fugc.aggrlist.utils.richtext;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Text settings of community cells: the content font size (px, 16sp) and whether contents are
 * drawn in the disabled style. Nothing turns the disabled style on in this build.
 */
public class RichTextSettings {
    private static final RichTextSettings INSTANCE = new RichTextSettings();

    public static RichTextSettings getInstance() {
        return INSTANCE;
    }

    public float getFontSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                Resources.getSystem().getDisplayMetrics());
    }

    public boolean isDisabledStyle() {
        return false;
    }

    public boolean useDisabledColor() {
        return isDisabledStyle();
    }
}
