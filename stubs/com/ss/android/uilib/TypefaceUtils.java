// Stand-in for the outside UI library's typeface lookup: hands out the bold face used for numbers.
package com.ss.android.uilib;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    public static Typeface getTypeface(Context context) {
        return TypefaceHelper.getTypeface(context);
    }
}
