/*
 * Package-private callback that receives the selected item as a BannerClickListener.
 */
package com.f100.main.detail.headerview;

import com.f100.main.detail.headerview.callback.BannerClickListener;

interface ItemSelectListener {
    void onItemSelected(BannerClickListener item);
}
