/*
 * Shows one full-screen, zoomable house picture in a gallery host and records whether it loaded.
 * newInstance packs the arguments, and readArguments unpacks them and captures the screen size.
 * loadImage then picks a fit mode and layer type, sizes the request with calcImageSize and starts
 * the load. The load callback swaps the progress, picture and failure views and writes this
 * position's result into the host's shared flag array. A long press offers to save the picture
 * only once that flag is true, and a tap closes the host activity.
 */
package com.f100.main.detail.gallery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.app.fragment.BaseFragment;
import com.f100.housedetail.R;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.image.ImageManager;
import com.ss.android.image.glide.FImageLoader;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.ImageLoadCallback;

public class HouseDetailImageGalleryFragment extends BaseFragment {

    /**
     * Page index from the arguments. It is the key for reading and writing this page's load flag.
     */
    public int position;

    public ImageViewTouch image;
    public View loadingProgress;
    public View loadFailView;

    /**
     * Display size in pixels, read in readArguments. Both stay 0 if no activity was attached then,
     * which makes fitImage fall back to fit-to-screen.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageManager imageLoader;
    private BaseDetailBannerImageInfo imageInfo;
    private BundleData bundleData;
    /**
     * Updated on every resume, so the save report's dwell time counts from the most recent resume,
     * not from creation.
     */
    private long lastResumeTime;

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    // Load result per position, shared through the hosting gallery activity
    public SparseBooleanArray getLoadStates() {
        // Each call asks the activity again. Any other host, or no host, gets a new empty array,
        // so writes are dropped and reads return false, and then the long-press save dialog never
        // shows.
        if (getActivity() instanceof HouseDetailGalleryActivity) {
            return ((HouseDetailGalleryActivity) getActivity()).getPageFlags();
        } else if (getActivity() instanceof HouseDetailGalleryActivityV2) {
            return ((HouseDetailGalleryActivityV2) getActivity()).getCheckedPositions();
        }
        return new SparseBooleanArray();
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.fragment_house_detail_gallery_image;
    }

    @Override
    protected void readArguments() {
        // Only the image key is required. When their keys are missing, position defaults to 0 and
        // bundle data to null.
        if (getArguments() == null || !getArguments().containsKey("extra_key_image")) {
            throw new IllegalArgumentException("Image can not be null!");
        }
        imageInfo = getArguments().getParcelable("extra_key_image");
        position = getArguments().getInt("extra_key_position");
        bundleData = getArguments().getParcelable("extra_bundle_data");

        // Without an activity, imageLoader is not created and both screen fields stay 0.
        if (getActivity() == null) {
            return;
        }

        imageLoader = new ImageManager(getActivity());

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    protected void initViews(View view) {
        image = (ImageViewTouch) view.findViewById(R.id.image);
        loadingProgress = view.findViewById(R.id.loading_progress);
        loadFailView = view.findViewById(R.id.load_fail);

        image.setOnLongClickListener(v -> {
            // Long press does nothing until onLoadSuccess has stored true for this position.
            if (!getLoadStates().get(position)) {
                return false;
            }
           new AlertDialog.Builder(getContext()).setMessage("保存图片到相册")
                   .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                    .setPositiveButton("保存", (dialog, which) -> {
                        final String url = imageInfo.getPicUrl();
                        if (StringUtils.isEmpty(url)) {
                            return;
                        }
                        // The MD5 hex of the URL is the key passed to saveImage along with the URL
                        // itself.
                        final String key = DigestUtils.md5Hex(url);
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            imageLoader.saveImage(fragmentActivity, key, url);
                            // Reported only when the activity and bundle data are present, right
                            // after the save request. The report includes the "large" tag and the
                            // dwell time since the last resume.
                            if (bundleData != null) {
                                ReportHelper.reportPictureSave(
                                        bundleData.pageType,
                                        bundleData.groupId,
                                        url,
                                        bundleData.logPb,
                                        "large",
                                        System.currentTimeMillis() - lastResumeTime
                                );
                            }
                        }
                    }).create().show();
           // Returns false whether or not the dialog was shown.
           return false;
        });

        // A plain tap on the picture finishes the hosting activity.
        image.setMyOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    // Images more than twice as tall as the screen's aspect fit to width, others fit to screen
    private void fitImage(ImageViewTouch imageView, BaseDetailBannerImageInfo image) {
        int rh = image.getHeight();
        int rw = image.getWidth();

        // Example on a 1080x1920 screen, ratio 1.78: a 1000x4000 picture has ratio 4, and 4 / 1.78
        // ≈ 2.25 > 2, so it fits to width. A 1000x3000 picture gives 1.69 and fits to screen. A
        // zero picture width makes the photo ratio 0, which also fits to screen.
        float photoRatio = rw == 0 ? 0 : rh / (float) rw;
        float currentRatio = screenWidth == 0 ? 0 : (screenHeight / (float) screenWidth);
        if (currentRatio != 0) {
            float ratio = photoRatio / currentRatio;
            if (ratio > 2) {
                imageView.setFitToWidth(true);
            } else {
                imageView.setFitToScreen(true);
            }
        } else {
            imageView.setFitToScreen(true);
        }
    }

    /**
     * Returns {width, height} for the load request. It keeps the picture's own size when it fits
     * the screen; otherwise it scales it down, keeping the aspect ratio, so the side that
     * overflows most meets the screen edge. The screen size is read fresh from UIUtils and shadows
     * the fields set in readArguments.
     */
    private int[] calcImageSize(int width, int height) {
        int[] size = new int[2];
        size[0] = width;
        size[1] = height;

        int screenWidth = UIUtils.getScreenWidth(getContext());
        int screenHeight = UIUtils.getScreenHeight(getContext());

        if (width <= screenWidth && height <= screenHeight) {
            if (width != 0 && height != 0) {
                return size;
            } else {
                //宽高缺失，按4：3显示
                size[0] = screenWidth;
                size[1] = screenWidth * 3 / 4;
                return size;
            }
        } else if (width > screenWidth && height <= screenHeight) {
            //横向适配,高度自适应
            size[0] = screenWidth;
            // Example on 1080x1920: 2160x1000 becomes 1080x500. The product is computed in float,
            // so it cannot overflow int before the division, and the result is truncated.
            size[1] = (int) ((float) screenWidth * height / width);
            return size;
        } else if (width <= screenWidth) {
            //纵向适配,宽度自适应
            size[0] = (int) ((float) screenHeight * width / height);
            // Example on 1080x1920: 800x3840 gives 1920*800/3840 = 400 wide. This branch is
            // reached only when height exceeds the screen, so height is never 0 here.
            size[1] = screenHeight;
            return size;
        } else {
            // Both sides overflow, and the larger overflow ratio picks which screen edge to match.
            // Example: 3240x3840 on 1080x1920 has ratios 3 and 2, so width wins and the result is
            // 1080x1280.
            float widthRatio = width / (float) screenWidth;
            float heightRatio = height / (float) screenHeight;

            if (widthRatio >= heightRatio) {
                size[0] = screenWidth;
                size[1] = (int) ((float) screenWidth * height / width);
                return size;
            } else {
                size[0] = (int) ((float) screenHeight * width / height);
                size[1] = screenHeight;
                return size;
            }
        }
    }


    @Override
    protected void loadImage(View view, Bundle savedInstanceState) {

        fitImage(image, imageInfo);

        // A picture over 2048 px on either side gets a software layer, and any other picture gets
        // a hardware layer.
        if (imageInfo.getWidth() > 2048 || imageInfo.getHeight() > 2048) {
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // The picture stays hidden, with progress shown, until one of the load callbacks below
        // runs.
        image.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        String url = imageInfo.getPicUrl();

        FImageOptions.Builder imageOptions = new FImageOptions.Builder()
                .setLoadCallback(new ImageLoadCallback() {

                    @Override
                    public void onLoadStarted() {

                    }

                    @Override
                    public void onLoadSuccess(Drawable drawable) {
                        image.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.GONE);

                        // Stores true in the host's shared array, which enables the long-press
                        // save for this page.
                        getLoadStates().put(position, true);
                    }

                    @Override
                    public void onLoadFailed() {
                        image.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);

                        // Stores false explicitly, overwriting any earlier true for this position.
                        getLoadStates().put(position, false);

                        SafeToast.show(AbsApplication.getAppContext(), R.string.loading_failed, Toast.LENGTH_SHORT);
                    }
                });
        if (imageInfo != null) {
            // The picture's own size fitted to the screen (screen width at 4:3 when it is
            // missing), downsampled with CENTER_INSIDE.
            int[] size = calcImageSize(imageInfo.getWidth(), imageInfo.getHeight());
            imageOptions.setSize(size[0], size[1])
                    .setDownsampleStrategy(DownsampleStrategy.CENTER_INSIDE);
        }

        // The load starts only while an activity is attached. Otherwise no callback runs and the
        // progress view stays visible.
        if (getActivity() != null) {
            FImageLoader.getInstance().load(getActivity(), image, url, imageOptions.build());
        }

    }

    /**
     * Packs the picture, page index and bundle data under the keys that readArguments reads back.
     */
    public static HouseDetailImageGalleryFragment newInstance(BaseDetailBannerImageInfo image, int position, BundleData bundleData) {

        Bundle args = new Bundle();
        args.putParcelable("extra_key_image", image);
        args.putInt("extra_key_position", position);
        args.putParcelable("extra_bundle_data", bundleData);

        HouseDetailImageGalleryFragment fragment = new HouseDetailImageGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
