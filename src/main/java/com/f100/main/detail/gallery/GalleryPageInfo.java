/*
 * Mutable holder for one gallery page's image: its URL, its width, and two flags for whether it
 * has loaded and whether it is cached. Fields stay null, 0 and false until they are set.
 */
package com.f100.main.detail.gallery;

public class GalleryPageInfo {
    private String url;
    private int width;
    private boolean loaded;
    private boolean cached;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isCached() {
        return cached;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
