/*
 * Draws a static map image with bitmap markers laid over it. A base ImageView and an OverlayView
 * fill the frame. loadImage records the center coordinates and ratios and loads the image through
 * Glide with StaticMapCropTransformation; on success it stores a scale, sets imageLoaded and
 * redraws the overlay. The overlay turns each marker's offset from the center into pixels using
 * those ratios and that scale. Registered listeners hear the outcome of every load as a success
 * flag and a reason string.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.common.utility.Lists;
import com.f100.android.R;
import com.f100.main.common.GaodeStaticMapImage;

import java.util.ArrayList;
import java.util.List;

public class StaticMapView extends FrameLayout {
    /**
     * Center and ratio fields are set by loadImage only after the image and URL checks pass; the
     * overlay reads them to place markers.
     */
    public double centerLat;
    public double centerLng;
    public double latRatio;
    public double lngRatio;
    /**
     * True only after a successful load; it is reset at the start of each loadImage and on a
     * failed result.
     */
    public boolean imageLoaded;
    public List<MapMarker> markers = new ArrayList<>();
    public OverlayView overlay;
    /**
     * Requested width divided by loaded bitmap width; keeps its last value, 0 before any success.
     */
    public float scale;
    public static float aspectRatio = 175.0f / 400.0f;
    private ImageView baseImage;
    private String imageUrl;
    private List<StaticMapDataListener> listeners = new ArrayList<>();

    /**
     * A marker needs an icon and nonzero width and height; the overlay silently skips any that
     * fail this.
     */
    public static boolean isMarkerValid(MapMarker marker) {
        return marker != null && marker.icon != null && marker.width != 0 && marker.height != 0;
    }

    public StaticMapView(Context context) {
        super(context);
        initViews(context);
    }

    public StaticMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StaticMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The overlay is added second, so it draws on top of the base image.
     */
    private void initViews(Context context) {
        baseImage = new ImageView(context);
        baseImage.setBackgroundColor(Color.parseColor("#ececec"));
        addView(baseImage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new OverlayView(context);
        addView(overlay, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The empty background is shown and imageLoaded is cleared before validation, so a failed call
     * never leaves the view marked as loaded.
     */
    public void loadImage(GaodeStaticMapImage image, double lat, double lng, final int imageSize) {
        baseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        baseImage.setImageResource(R.drawable.static_map_empty_back);
        imageLoaded = false;
        if (image == null) {
            notifyListeners(false, "static_map_null");
            return;
        }
        if (TextUtils.isEmpty(image.getUrl())) {
            notifyListeners(false, "static_map_url_null");
            return;
        }
        centerLat = lat;
        centerLng = lng;
        latRatio = image.getLatRatio();
        lngRatio = image.getLngRatio();
        imageUrl = image.getUrl();

        RequestOptions options = new RequestOptions();
        // With aspect ratio 175/400 = 0.4375, an imageSize of 400 requests a height of 175, and
        // 800 requests 350.
        int imageHeight = (int) (imageSize * aspectRatio);
        final StaticMapCropTransformation transformation = new StaticMapCropTransformation(imageUrl, imageSize, imageHeight);
        // DownsampleStrategy.NONE keeps Glide from shrinking the source, so the crop
        // transformation works on the full image.
        options = options.downsample(DownsampleStrategy.NONE).placeholder(R.drawable.static_map_empty_back)
                .error(R.drawable.static_map_empty_back)
                .transform(transformation);
        final int finalImageSize = imageSize;
        Glide.with(getContext()).asBitmap().load(Uri.parse(imageUrl)).apply(options).into(new BitmapImageViewTarget(baseImage) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(bitmap, transition);
                // Success needs a valid transformation and a nonzero bitmap width; the width check
                // also keeps the scale division from dividing by zero. A request of 800 with a 400
                // px bitmap gives a scale of 2.0.
                if (transformation.isValid() && bitmap.getWidth() != 0) {
                    // Ratio between the requested size and the loaded bitmap, used to place markers
                    scale = finalImageSize * 1.0f / bitmap.getWidth();
                    imageLoaded = true;
                    overlay.invalidate();
                    notifyListeners(true, "ok");
                } else {
                    String errorDetail;
                    // A zero width takes priority over a bad transform when choosing the error
                    // reason.
                    if (bitmap.getWidth() == 0) {
                        errorDetail = "bad_picture[width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight() + "]";
                    } else {
                        errorDetail = "bad_transform[" + transformation.getDebugInfo() + "]";
                    }
                    notifyListeners(false, errorDetail);
                    imageLoaded = false;
                }
            }
        });
    }

    public void clearMarkers() {
        markers.clear();
        overlay.invalidate();
    }

    /**
     * Null markers are ignored; duplicates are kept and drawn twice.
     */
    public void addMarker(MapMarker marker) {
        if (marker == null) {
            return;
        }
        markers.add(marker);
        overlay.invalidate();
    }

    /**
     * Input that Lists.isEmpty reports as empty is skipped without a redraw.
     */
    public void addMarkers(List<MapMarker> marker) {
        if (Lists.isEmpty(marker)) {
            return;
        }
        markers.addAll(marker);
        overlay.invalidate();
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice for each outcome.
     */
    public void addListener(StaticMapDataListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners run synchronously on the caller's thread, which for load results is the Glide
     * callback.
     */
    public void notifyListeners(boolean success, String reason) {
        for (StaticMapDataListener listener : listeners) {
            listener.onDataChecked(success, reason);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }


    private class OverlayView extends View {
        private Paint paint = new Paint();
        private Rect bounds = new Rect();

        public OverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (Lists.isEmpty(markers)) {
                return;
            }
            for (MapMarker marker : markers) {
                if (!isMarkerValid(marker)) {
                    continue;
                }
                // Before the image loads, only markers whose isVisible returns true are drawn;
                // after a successful load, every valid marker is considered.
                if (!imageLoaded && !marker.isVisible()) {
                    continue;
                }
                // Offset of the marker from the map center in view pixels
                int ox = (int) ((marker.getLongitude() - centerLng) * lngRatio * scale);
                int oy = (int) ((marker.getLatitude() - centerLat) * latRatio * scale);
                int cx = (int) (getWidth() * 0.5);
                int cy = (int) (getHeight() * 0.5);
                // Anchor fractions choose which icon point lands on the computed position. A
                // 400x175 view has center (200,87); a 40x40 icon with anchor (0.5,1.0) starts at
                // (180,47), and ox 10 with oy 5 moves it to (190,42).
                int left = (int) (marker.icon.getWidth() * marker.getAnchorX());
                int top = (int) (marker.icon.getHeight() * marker.getAnchorY());

                left = cx - left;
                top = cy - top;

                left += ox;
                // The latitude offset is subtracted because screen y grows downward, so markers
                // north of the center move up.
                top -= oy;
                // bounds is reset on every pass because intersect overwrites it; markers lying
                // wholly outside the view are skipped.
                bounds.set(0, 0, getWidth(), getHeight());
                if (!bounds.intersect(left, top, left + marker.icon.getWidth(), top + marker.icon.getHeight())) {
                    continue;
                }
                canvas.drawBitmap(marker.icon, left, top, paint);

            }

        }
    }

}
