// Stand-in for the outside UI library's banner item contract: one page of a banner, typed by its
// banner type (the page's view type).
package com.ss.android.uilib.banner;

public interface BannerData {

    int getBannerType();
}
