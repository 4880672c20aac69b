// Stand-in for the outside UI library's typeface cache: hands out the bold face used for numbers.
package com.ss.android.uilib;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceHelper {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
