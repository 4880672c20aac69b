// Stand-in for the outside UI library's banner page tap callback.
package com.ss.android.uilib.banner;

public interface OnPageClickListener {

    void onPageClick(BannerData info, int currPos);
}
