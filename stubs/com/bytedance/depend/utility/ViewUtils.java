// Stand-in for the outside dependency utility library's view helper.
package com.bytedance.depend.utility;

import android.view.View;

public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
