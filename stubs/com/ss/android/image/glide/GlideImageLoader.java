// Stand-in for the outside image library's loader: every load is handed to Glide 4 with the
// FImageOptions turned into Glide request options.
package com.ss.android.image.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.image.glide.target.FileTarget;
import com.ss.android.image.glide.transformation.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    /** URLs this process has already fetched, for isCached. */
    private final Set<String> fetched = Collections.synchronizedSet(new HashSet<>());

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView view, Object model, FImageOptions options) {
        if (view == null) {
            return;
        }
        RequestManager manager = manager(context != null ? context : view.getContext());
        if (manager == null) {
            return;
        }
        FImageOptions o = options != null ? options : new FImageOptions();
        if (o.scaleType != null) {
            view.setScaleType(o.scaleType);
        }
        if (o.loadCallback != null) {
            o.loadCallback.onLoadStarted();
        }
        if (o.listener != null) {
            o.listener.onLoadStarted();
        }
        RequestBuilder<Drawable> builder = manager.load(toModel(model)).apply(toRequestOptions(o))
                .listener(new OptionsListener(o));
        if (o.fade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        builder.into(view);
    }

    public void loadImage(ImageView view, Object model, FImageOptions options) {
        if (view != null) {
            loadImage(view.getContext(), view, model, options);
        }
    }

    public void load(Context context, ImageView view, Object model, FImageOptions options) {
        loadImage(context, view, model, options);
    }

    public void load(ImageView view, Object model, FImageOptions options) {
        loadImage(view, model, options);
    }

    public void loadImageUrl(Context context, ImageView view, String url, FImageOptions options) {
        loadImage(context, view, url, options);
    }

    public void loadRequest(Context context, ImageView view, GlideImageRequest request, FImageOptions options) {
        loadImage(context, view, request, options);
    }

    public void loadRequest(ImageView view, GlideImageRequest request, FImageOptions options) {
        loadImage(view, request, options);
    }

    public void displayImage(ImageView view, Object model, FImageOptions options) {
        loadImage(view, model, options);
    }

    /** Fetches the picture into Glide's caches without showing it; the listener hears the outcome. */
    public void load(Context context, String url, com.ss.android.image.glide.listener.ImageLoadListener listener) {
        RequestManager manager = manager(context);
        if (manager == null || TextUtils.isEmpty(url)) {
            return;
        }
        manager.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                fetched.add(url);
                if (listener != null) {
                    listener.onLoadSuccess(resource);
                }
                return false;
            }
        }).preload();
    }

    public void preload(Context context, String url, int width, int height) {
        RequestManager manager = manager(context);
        if (manager != null && !TextUtils.isEmpty(url)) {
            manager.load(url).preload(width, height);
        }
    }

    /** True when this process has already fetched the picture at url. */
    public boolean isCached(Context context, String url) {
        return url != null && fetched.contains(url);
    }

    public void loadWithListener(Context context, GlideImageRequest request, ImageView view, int width, int height,
                                 RequestListener<Drawable> listener) {
        RequestManager manager = manager(context != null ? context : view.getContext());
        if (manager != null && view != null) {
            manager.load(toModel(request)).apply(new RequestOptions().override(width, height)).listener(listener)
                    .into(view);
        }
    }

    public void loadImageWithListener(Context context, GlideImageRequest request, ImageView view, int width,
                                      int height, RequestListener<Drawable> listener) {
        loadWithListener(context, request, view, width, height, listener);
    }

    /** Fetches the picture at width x height; the listener receives it (nothing is shown here). */
    public void loadWithListener(Context context, String url, int width, int height,
                                 RequestListener<Drawable> listener) {
        RequestManager manager = manager(context);
        if (manager != null) {
            manager.load(toModel(url)).listener(listener).preload(width, height);
        }
    }

    public void download(Context context, String url, Target<File> target) {
        RequestManager manager = manager(context);
        if (manager != null && target != null) {
            if (url != null) {
                fetched.add(url);
            }
            manager.downloadOnly().load(toModel(url)).into(target);
        }
    }

    public void downloadFile(Context context, String url, Target<File> target) {
        download(context, url, target);
    }

    public void loadFile(Context context, String url, FileTarget target) {
        download(context, url, target);
    }

    private static Object toModel(Object model) {
        if (model instanceof GlideImageRequest) {
            model = ((GlideImageRequest) model).getUrl();
        }
        if (model instanceof CharSequence && TextUtils.isEmpty((CharSequence) model)) {
            return null;
        }
        return model;
    }

    /** Glide for the context, or null when the context's activity is already gone. */
    @Nullable
    static RequestManager manager(Context context) {
        if (context == null) {
            return null;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed())) {
            return null;
        }
        return Glide.with(context);
    }

    static RequestOptions toRequestOptions(FImageOptions o) {
        RequestOptions ro = new RequestOptions();
        if (o.placeholderDrawable != null) {
            ro = ro.placeholder(o.placeholderDrawable);
        } else if (o.placeholderRes != 0) {
            ro = ro.placeholder(o.placeholderRes);
        } else if (o.placeholderColor != null) {
            ro = ro.placeholder(new ColorDrawable(o.placeholderColor));
        }
        if (o.errorRes != 0) {
            ro = ro.error(o.errorRes);
        }
        if (o.width > 0 && o.height > 0) {
            ro = ro.override(o.width, o.height);
        }
        if (o.downsampleStrategy != null) {
            ro = ro.downsample(o.downsampleStrategy);
        }
        if (o.skipCache) {
            ro = ro.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        List<Transformation<android.graphics.Bitmap>> transforms = new ArrayList<>();
        if (o.scaleType == ImageView.ScaleType.CENTER_CROP) {
            transforms.add(new CenterCrop());
        } else if (o.scaleType == ImageView.ScaleType.FIT_CENTER) {
            transforms.add(new FitCenter());
        } else if (o.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            transforms.add(new CenterInside());
        }
        if (o.circle) {
            transforms.add(new CircleCrop());
        } else if ((o.roundCorner && o.cornerRadius > 0) || o.borderWidth > 0) {
            transforms.add(new RoundedCornersTransformation(o.roundCorner ? o.cornerRadius : 0, o.cornerType,
                    o.borderWidth, o.borderColor));
        }
        if (transforms.size() == 1) {
            ro = ro.transform(transforms.get(0));
        } else if (transforms.size() > 1) {
            @SuppressWarnings("unchecked")
            Transformation<android.graphics.Bitmap>[] array = transforms.toArray(new Transformation[0]);
            ro = ro.transforms(array);
        }
        return ro;
    }

    /** Reports a load's outcome to the callback and listener of its options. */
    private final class OptionsListener implements RequestListener<Drawable> {
        private final FImageOptions o;

        OptionsListener(FImageOptions o) {
            this.o = o;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            if (o.loadCallback != null) {
                o.loadCallback.onLoadFailed();
            }
            if (o.listener != null) {
                o.listener.onLoadFailed();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            if (model instanceof String) {
                fetched.add((String) model);
            }
            if (o.loadCallback != null) {
                o.loadCallback.onLoadSuccess(resource);
            }
            if (o.listener != null) {
                o.listener.onLoadSuccess(resource);
                o.listener.onResourceReady(resource);
            }
            return false;
        }
    }
}
