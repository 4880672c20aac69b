package com.f100.main.detail.gallery;

/**
 * Marks a detail page that registers with GalleryDestroyEventManager while it is alive.
 */
public interface GalleryDestroyEvent {
}
