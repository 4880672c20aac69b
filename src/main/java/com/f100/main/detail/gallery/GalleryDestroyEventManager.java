/*
 * One process-wide registry of live detail pages. register ignores null and pages already held (by
 * equals), so a single unregister removes a page. The list keeps each page reachable until it is
 * unregistered.
 */
package com.f100.main.detail.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the detail pages that registered themselves, from their onCreate to their onDestroy.
 */
public class GalleryDestroyEventManager {
    private static final GalleryDestroyEventManager INSTANCE = new GalleryDestroyEventManager();

    private final List<GalleryDestroyEvent> listeners = new ArrayList<>();

    public static GalleryDestroyEventManager getInstance() {
        return INSTANCE;
    }

    public void register(GalleryDestroyEvent listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(GalleryDestroyEvent listener) {
        listeners.remove(listener);
    }
}
