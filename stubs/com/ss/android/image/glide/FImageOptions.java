// Stand-in for the outside image library's display options (placeholder, error image, scale type,
// size, circle or rounded corners, border, caching, callbacks); GlideImageLoader turns them into a
// Glide request. Glide shows placeholders with the view's scale type, so the separate placeholder and
// error scale types are kept but not applied.
package com.ss.android.image.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.ss.android.image.glide.transformation.CornerType;

public class FImageOptions {
    int placeholderRes;
    Drawable placeholderDrawable;
    Integer placeholderColor;
    ImageView.ScaleType placeholderScaleType;
    int errorRes;
    ImageView.ScaleType errorScaleType;
    ImageView.ScaleType scaleType;
    int width;
    int height;
    boolean circle;
    int borderWidth;
    int borderColor;
    int cornerRadius;
    CornerType cornerType = CornerType.ALL;
    boolean roundCorner = true;
    boolean skipCache;
    boolean fade;
    DownsampleStrategy downsampleStrategy;
    ImageLoadCallback loadCallback;
    ImageLoadListener listener;

    public FImageOptions() {
    }

    public static FImageOptions build() {
        return new FImageOptions();
    }

    /** The options of a house card picture: centre-cropped. */
    public static FImageOptions commonHouseOptions() {
        return new FImageOptions().centerCrop();
    }

    public FImageOptions copy() {
        FImageOptions c = new FImageOptions();
        c.placeholderRes = placeholderRes;
        c.placeholderDrawable = placeholderDrawable;
        c.placeholderColor = placeholderColor;
        c.placeholderScaleType = placeholderScaleType;
        c.errorRes = errorRes;
        c.errorScaleType = errorScaleType;
        c.scaleType = scaleType;
        c.width = width;
        c.height = height;
        c.circle = circle;
        c.borderWidth = borderWidth;
        c.borderColor = borderColor;
        c.cornerRadius = cornerRadius;
        c.cornerType = cornerType;
        c.roundCorner = roundCorner;
        c.skipCache = skipCache;
        c.fade = fade;
        c.downsampleStrategy = downsampleStrategy;
        c.loadCallback = loadCallback;
        c.listener = listener;
        return c;
    }

    public FImageOptions centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public FImageOptions placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderRes = 0;
        return this;
    }

    public FImageOptions placeholder(int resId) {
        placeholderRes = resId;
        placeholderDrawable = null;
        return this;
    }

    public FImageOptions setPlaceholder(Drawable drawable) {
        return placeholder(drawable);
    }

    public FImageOptions setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public FImageOptions setPlaceholderRes(int resId) {
        return placeholder(resId);
    }

    public FImageOptions setScaleType(ImageView.ScaleType type) {
        scaleType = type;
        return this;
    }

    public FImageOptions width(int width) {
        this.width = width;
        return this;
    }

    public FImageOptions height(int height) {
        this.height = height;
        return this;
    }

    public FImageOptions setTargetWidth(int width) {
        return width(width);
    }

    public FImageOptions setTargetHeight(int height) {
        return height(height);
    }

    public FImageOptions setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        return this;
    }

    public FImageOptions setCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public static class Builder {
        private final FImageOptions o = new FImageOptions();

        public FImageOptions build() {
            return o.copy();
        }

        public Builder setPlaceholder(int resId) {
            o.placeholder(resId);
            return this;
        }

        public Builder setPlaceholder(Drawable drawable) {
            o.placeholder(drawable);
            return this;
        }

        public Builder setPlaceHolder(int resId) {
            return setPlaceholder(resId);
        }

        public Builder setPlaceholderRes(int resId) {
            return setPlaceholder(resId);
        }

        public Builder setPlaceHolderResId(int resId) {
            return setPlaceholder(resId);
        }

        public Builder placeholderRes(int resId) {
            return setPlaceholder(resId);
        }

        public Builder setPlaceHolderDrawable(Drawable drawable) {
            return setPlaceholder(drawable);
        }

        public Builder placeholderDrawable(Drawable drawable) {
            return setPlaceholder(drawable);
        }

        public Builder setPlaceholderColor(int color) {
            o.placeholderColor = color;
            return this;
        }

        public Builder placeholderColor(int color) {
            return setPlaceholderColor(color);
        }

        public Builder setPlaceholderScaleType(ImageView.ScaleType type) {
            o.placeholderScaleType = type;
            return this;
        }

        public Builder setPlaceHolderScaleType(ImageView.ScaleType type) {
            return setPlaceholderScaleType(type);
        }

        public Builder placeholderScaleType(ImageView.ScaleType type) {
            return setPlaceholderScaleType(type);
        }

        public Builder setError(int resId) {
            o.errorRes = resId;
            return this;
        }

        public Builder setErrorScaleType(ImageView.ScaleType type) {
            o.errorScaleType = type;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType type) {
            o.scaleType = type;
            return this;
        }

        public Builder scaleType(ImageView.ScaleType type) {
            return setScaleType(type);
        }

        public Builder setActualScaleType(ImageView.ScaleType type) {
            return setScaleType(type);
        }

        public Builder setActualImageScaleType(ImageView.ScaleType type) {
            return setScaleType(type);
        }

        public Builder actualScaleType(ImageView.ScaleType type) {
            return setScaleType(type);
        }

        public Builder setImageScaleType(ImageView.ScaleType type) {
            return setScaleType(type);
        }

        public Builder setSize(int width, int height) {
            o.width = width;
            o.height = height;
            return this;
        }

        public Builder size(int width, int height) {
            return setSize(width, height);
        }

        public Builder setTargetSize(int width, int height) {
            return setSize(width, height);
        }

        public Builder setDownsampleStrategy(DownsampleStrategy strategy) {
            o.downsampleStrategy = strategy;
            return this;
        }

        public Builder setCircle(boolean circle) {
            o.circle = circle;
            return this;
        }

        public Builder setCircleCrop(boolean circle) {
            return setCircle(circle);
        }

        public Builder setBorderWidth(int width) {
            o.borderWidth = width;
            return this;
        }

        public Builder setBorderColor(int color) {
            o.borderColor = color;
            return this;
        }

        public Builder setCornerRadius(int radius) {
            o.cornerRadius = radius;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            return setCornerRadius(Math.round(radius));
        }

        public Builder cornerRadius(int radius) {
            return setCornerRadius(radius);
        }

        public Builder setCornerType(CornerType type) {
            o.cornerType = type;
            return this;
        }

        public Builder cornerType(CornerType type) {
            return setCornerType(type);
        }

        public Builder setRoundedCorners(boolean rounded) {
            o.roundCorner = rounded;
            return this;
        }

        public Builder skipCache() {
            o.skipCache = true;
            return this;
        }

        public Builder setEnableFade(boolean fade) {
            o.fade = fade;
            return this;
        }

        public Builder crossFade(boolean fade) {
            return setEnableFade(fade);
        }

        public Builder setLoadCallback(ImageLoadCallback callback) {
            o.loadCallback = callback;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            o.listener = listener;
            return this;
        }

        public Builder listener(ImageLoadListener listener) {
            return setListener(listener);
        }
    }
}
