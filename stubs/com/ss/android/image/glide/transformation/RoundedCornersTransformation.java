// Stand-in for the outside image library's Glide transformation that rounds the chosen corners of a
// picture (and may draw a border along its edge).
package com.ss.android.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.ss.android.image.glide.transformation.RoundedCornersTransformation";

    private final int radius;
    private final CornerType cornerType;
    private final int borderWidth;
    private final int borderColor;

    public RoundedCornersTransformation(int radius, CornerType cornerType, int borderWidth, int borderColor) {
        this.radius = radius;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        float r = radius;
        float[] radii = {
                cornerType.topLeft() ? r : 0, cornerType.topLeft() ? r : 0,
                cornerType.topRight() ? r : 0, cornerType.topRight() ? r : 0,
                cornerType.bottomRight() ? r : 0, cornerType.bottomRight() ? r : 0,
                cornerType.bottomLeft() ? r : 0, cornerType.bottomLeft() ? r : 0};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawPath(path, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.cornerType == cornerType && other.borderWidth == borderWidth
                && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + cornerType.ordinal() * 10 + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType + borderWidth + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
