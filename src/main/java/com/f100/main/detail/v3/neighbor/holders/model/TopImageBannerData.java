/*
 * Plain data for the top image banner: a photo album and a banner click listener, held in public
 * fields with no accessors and read directly by NBTopImageBannerHolder.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.v3.arch.HouseDetailData;

public class TopImageBannerData extends HouseDetailData {
    public PhotoAlbum album;
    public BannerClickListener clickListener;
}
