/*
 * Receives a banner click with its data, position and a flag.
 */
package com.f100.main.detail.headerview.callback;

import com.ss.android.uilib.banner.BannerData;

public interface BannerClickListener {

    public void onBannerClick(BannerData data, int position, boolean state);
}
