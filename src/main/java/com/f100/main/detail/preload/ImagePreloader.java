/*
 * Starts image loads for the tiles of one VR hot spot, using the default hot spot when one is
 * named and otherwise the first in the list. The work is passed to PositionUtils.execute as a
 * lambda, and each URL goes to the shared GlideImageLoader.
 */
package com.f100.main.detail.preload;

import android.content.Context;
import android.text.TextUtils;

import com.f100.main.detail.model.old.VrDataResponse;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.listener.ImageLoadListener;
import com.ss.android.util.PositionUtils;

import java.util.List;

public class ImagePreloader {

    public static void preloadFloorplanImages(Context context, final VrDataResponse vrDataResponse) {
        PositionUtils.execute(
                () -> {
                    List<VrDataResponse.HotSpot> hotSpots = vrDataResponse.data.parseHotSpots().hotSpots;
                    String targetId = vrDataResponse.data.parseHotSpots().defaultHotSpotId;
                    // Without a target id, only the first hot spot's images are preloaded
                    if (TextUtils.isEmpty(targetId)) {
                        // An empty hotSpots loads nothing, and an NPE follows when hotSpots
                        // is null.
                        if (!hotSpots.isEmpty()) {
                            preloadImageUrls(context, hotSpots.get(0).tileImageUrls);
                        }
                    } else {
                        // Every hot spot whose id equals the target is loaded, so duplicate ids
                        // load more than once and no match loads nothing; a null hot spot id
                        // simply fails equals.
                        for (VrDataResponse.HotSpot hotSpot : hotSpots) {
                            if (targetId.equals(hotSpot.id)) {
                                preloadImageUrls(context, hotSpot.tileImageUrls);
                            }
                        }
                    }
                });
    }

    /**
     * Requires a non-null list; each URL gets its own load with an empty listener, so neither
     * results nor failures are reported back.
     */
    private static void preloadImageUrls(Context context, List<String> urls) {
        for (String url : urls) {
            GlideImageLoader.getInstance().load(context, url, new ImageLoadListener() {});
        }
    }
}
