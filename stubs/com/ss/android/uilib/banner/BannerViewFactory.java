// Stand-in for the outside UI library's banner page factory: makes the holder for a banner type.
package com.ss.android.uilib.banner;

import android.view.ViewGroup;

public interface BannerViewFactory {

    BannerViewHolder createViewHolder(ViewGroup parent, int viewType);
}
