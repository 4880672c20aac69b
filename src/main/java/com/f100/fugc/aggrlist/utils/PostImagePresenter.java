package com.f100.fugc.aggrlist.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the picture grid of a post: one cell per picture, at most nine, the last showing "more"
 * taps when there are more. Picture loading is not part of this build: cells are gray
 * placeholders described by the picture. Bound through a CardPresenter with an {@link ImageList}.
 */
public class PostImagePresenter {
    private static final int MAX_CELLS = 9;

    private boolean compactMode;
    private List<?> thumbImages = Collections.emptyList();
    private List<?> largeImages = Collections.emptyList();
    private View.OnClickListener moreClickListener;

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /** The thumbnail and full size pictures of the post, in the same order. */
    public void setImages(List<?> thumbImages, List<?> largeImages) {
        this.thumbImages = thumbImages == null ? Collections.emptyList() : thumbImages;
        this.largeImages = largeImages == null ? Collections.emptyList() : largeImages;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void bind(View view, ImageList data) {
        if (!(view instanceof ViewGroup) || data == null) {
            return;
        }
        ViewGroup grid = (ViewGroup) view;
        grid.removeAllViews();
        int count = Math.min(data.images.size(), compactMode ? 1 : MAX_CELLS);
        for (int i = 0; i < count; i++) {
            ImageView cell = new ImageView(grid.getContext());
            cell.setBackgroundColor(Color.parseColor("#f2f4f5"));
            cell.setContentDescription(String.valueOf(data.images.get(i)));
            boolean last = i == count - 1 && data.images.size() > count;
            if (last && moreClickListener != null) {
                cell.setOnClickListener(moreClickListener);
            }
            grid.addView(cell);
        }
    }

    /** The pictures a grid shows. */
    public static class ImageList {
        final List<?> images;

        public ImageList(List<?> images) {
            this.images = images == null ? new ArrayList<Object>() : images;
        }
    }
}
