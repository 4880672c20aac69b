/*
 * Per-page state in public fields. The package-private constructor sets index, visibility and page
 * count, and title stays null until setTitle is called.
 */
package com.f100.main.detail.gallery;

public class GalleryPageState {
    public int pageIndex;
    public int pageCount;
    public boolean visible;
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }

    GalleryPageState(int pageIndex, boolean visible, int pageCount) {
        this.pageIndex = pageIndex;
        this.visible = visible;
        this.pageCount = pageCount;
    }
}
