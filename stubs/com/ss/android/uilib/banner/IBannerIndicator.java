// Stand-in for the outside UI library's banner indicator contract: attached to the banner, told the
// page counts per banner type and every page selection.
package com.ss.android.uilib.banner;

import android.widget.RelativeLayout;

import java.util.Map;

public interface IBannerIndicator {

    void attachTo(RelativeLayout parent);

    /**
     * mergeTypeMap maps each banner type to its page count.
     */
    void bindIndicators(int total, Map<Integer, Integer> mergeTypeMap);

    /**
     * totalPos is the page index, type its banner type, total the page count and pos the page
     * index again (the position the page's holder was bound at).
     */
    void updateSelection(int totalPos, int type, int total, int pos);
}
