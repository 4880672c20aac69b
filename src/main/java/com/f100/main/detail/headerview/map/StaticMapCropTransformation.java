/*
 * Glide bitmap transformation that cuts a fixed width-by-height window out of the centre of a
 * loaded static map image. The key, width and height together define identity for equals, hashCode
 * and the disk cache key, so two instances with the same three values share cached results.
 * transform first checks the configured size and the source's aspect ratio. On either failure it
 * returns the source untouched and records the failure in valid, which callers can poll along with
 * debugInfo.
 */
package com.f100.main.detail.headerview.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class StaticMapCropTransformation extends BitmapTransformation {

    private int width;

    public boolean isValid() {
        return valid;
    }

    private int height;
    private String key;
    /**
     * Set true only by the constructor, so once transform clears it, it stays false. Volatile so
     * that a value written inside transform is visible to other threads calling isValid.
     */
    private volatile boolean valid;

    private volatile String debugInfo;

    public String getDebugInfo() {
        return debugInfo;
    }

    @Override
    public int hashCode() {
        // For key k, width 300 and height 200, this yields k.hashCode() + 30,000,000 + 200,000.
        return key.hashCode() + 100000 * width + 1000 * height;
    }

    @Override
    public String toString() {
        return "StaticMapTransformation(width=" + width + ", height=" + height + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StaticMapCropTransformation) {
            StaticMapCropTransformation other = (StaticMapCropTransformation) obj;
            return other.width == width && other.height == height && key.equals(other.key);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((key + width + height).getBytes(CHARSET));
    }

    StaticMapCropTransformation(@NonNull String key, int width, int height) {
        this.width = width;
        this.height = height;
        this.key = key;
        valid = true;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        debugInfo = "targetWidth:" + width + ",targetHeight:" + height + ",outWidth:" + outWidth + ",outHeight:" + outHeight + "bitmapWidth:" +
                toTransform.getWidth() + "bitmapHeight:" + toTransform.getHeight();
        if (!Util.isValidDimensions(width, height)) {
            valid = false;
            return toTransform;
        }
        // The product is truncated to int, so the height must equal floor(width × aspectRatio)
        // exactly. An image off by a single pixel is treated as bad data.
        if ((int) (toTransform.getWidth() * StaticMapView.aspectRatio) != toTransform.getHeight()) {
            valid = false;
            return toTransform;
        }

        // The source is returned uncropped only when it is smaller on both sides; a source smaller
        // on just one side still goes through the crop below.
        if (toTransform.getWidth() < width && toTransform.getHeight() < height) {
            return toTransform;
        }


        final Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);

        bitmap.setDensity(toTransform.getDensity());
        bitmap.setHasAlpha(false);
        // crop the center area of the source bitmap
        int dx = (toTransform.getWidth() - width) / 2;
        int dy = (toTransform.getHeight() - height) / 2;
        // Example: an 800×600 source with a 400×300 target gives dx=200 and dy=150, so src covers
        // x 200..600 and y 150..450 and is drawn 1:1 into dst.
        Rect src = new Rect(dx, dy, dx + width, dy + height);
        RectF dst = new RectF(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, src, dst, null);
        if (toTransform.equals(bitmap)) {
            pool.put(toTransform);
        }
        return bitmap;
    }
}
