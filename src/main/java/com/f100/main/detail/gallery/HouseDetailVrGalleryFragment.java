/*
 * Shows one VR entry picture in the gallery and opens the VR web page when the picture is tapped.
 * newInstance packs the VR info, page index and bundle data, and readArguments unpacks them and
 * captures the screen size. loadImage sets the layer type, sizes the request with calcImageSize
 * and loads the picture, which stays hidden behind a progress view until the callback either
 * reveals it with the VR tag or shows the failure view. The callback also writes the result into
 * the host's per-position flag array. Tapping the root layout closes the host activity.
 */
package com.f100.main.detail.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.app.fragment.BaseFragment;
import com.bytedance.router.SmartRouter;
import com.f100.housedetail.R;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeToast;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.image.ImageManager;
import com.ss.android.image.glide.FImageLoader;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.ImageLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailVrGalleryFragment extends BaseFragment {

    public int position;

    public ImageView image;
    private View rootLayout;
    public View loadingProgress;
    public View loadFailView;
    public View vrTagView;

    private int screenWidth;
    private int screenHeight;
    private ImageManager imageLoader;
    /**
     * Supplies the picture URL, its size and the click URL. It is read from the arguments under
     * the same key that the picture fragment uses.
     */
    public DetailBannerVRInfo vrInfo;
    /**
     * Supplies the page type, entry source and log_pb used by the VR click report and by the
     * report parameters added to the VR URL.
     */
    public BundleData bundleData;
    private long lastResumeTime;

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    // Load result per position, shared through the hosting gallery activity
    public SparseBooleanArray getLoadStates() {
        // Any other host gets a fresh array on every call, so the put calls in the load callbacks
        // leave no trace there.
        if (getActivity() instanceof HouseDetailGalleryActivity) {
            return ((HouseDetailGalleryActivity) getActivity()).getPageFlags();
        } else if (getActivity() instanceof HouseDetailGalleryActivityV2) {
            return ((HouseDetailGalleryActivityV2) getActivity()).getCheckedPositions();
        }
        return new SparseBooleanArray();
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.fragment_house_detail_gallery_vr;
    }

    @Override
    protected void readArguments() {
        // Throws when the image key is absent. Position then defaults to 0 and bundle data to null
        // if their keys are missing.
        if (getArguments() == null || !getArguments().containsKey("extra_key_image")) {
            throw new IllegalArgumentException("Image can not be null!");
        }
        vrInfo = getArguments().getParcelable("extra_key_image");
        position = getArguments().getInt("extra_key_position");
        bundleData = getArguments().getParcelable("extra_bundle_data");

        // With no activity, the screen fields stay 0 and no ImageManager is created.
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
        image = (ImageView) view.findViewById(R.id.image);
        rootLayout = view.findViewById(R.id.root_layout);
        loadingProgress = view.findViewById(R.id.loading_progress);
        loadFailView = view.findViewById(R.id.load_fail);
        vrTagView = view.findViewById(com.f100.android.R.id.house_banner_vr_tag);
        image.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Without a network connection the tap only shows a toast. No report is sent and
                // no page opens.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    SafeToast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Report parameters are appended with a leading '&' and URL-encoded with
                // Uri.encode. enter_from is filled from pageType, not from enterFrom.
                String url = vrInfo.getClickUlr();
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("enter_from", bundleData.pageType);
                    jsonObj.put("origin_from", ReportGlobalData.getInstance().getOriginFrom());
                    jsonObj.put("origin_search_id", ReportGlobalData.getInstance().getOriginSearchId());
                    jsonObj.put("log_pb", bundleData.logPb);
                    url += "&report_params=" + Uri.encode(jsonObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The click report is sent before navigation, with the click position fixed to
                // house_vr_icon.
                Report.create("click_options")
                        .pageType(bundleData.pageType)
                        .enterFrom(bundleData.enterFrom)
                        .clickPosition("house_vr_icon")
                        .send();

                // Opens the VR web route with the built URL, passed as KEY_URL, and key_hide_bar
                // set to true.
                SmartRouter.buildRoute(getContext(), "//vr_web_activity")
                        .withParam("KEY_URL", url)
                        .withParam("key_hide_bar", true)
                        .open();
            }
        });
        // Taps on the root layout finish the host activity, while taps on the picture go to the
        // listener above.
        rootLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Same sizing rule as in the picture fragment: keep the picture's size if it fits the screen
     * UIUtils reports, otherwise scale it down, keeping the aspect ratio, until it fits.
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
            // Example on a 720x1280 screen: 1440x600 becomes 720x300.
            size[1] = (int) ((float) screenWidth * height / width);
            return size;
        } else if (width <= screenWidth) {
            //纵向适配,宽度自适应
            size[0] = (int) ((float) screenHeight * width / height);
            // Example on 720x1280: 500x2560 becomes 250 wide by 1280 tall.
            size[1] = screenHeight;
            return size;
        } else {
            // Example on 720x1280: 2160x2560 has ratios 3 and 2, so width is matched, giving
            // 720x853 once 853.33 is truncated.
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
        // Either side over 2048 px selects a software layer. Unlike the picture fragment, no fit
        // mode is applied here.
        if (vrInfo.getWidth() > 2048 || vrInfo.getHeight() > 2048) {
            image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        image.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);

        String url = vrInfo.getPicUrl();

        FImageOptions.Builder imageOptions = new FImageOptions.Builder()
                .setLoadCallback(new ImageLoadCallback() {

                    @Override
                    public void onLoadStarted() {

                    }

                    @Override
                    public void onLoadSuccess(Drawable drawable) {
                        image.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);
                        // The VR tag appears only after a successful load.
                        vrTagView.setVisibility(View.VISIBLE);
                        loadFailView.setVisibility(View.GONE);

                        getLoadStates().put(position, true);
                    }

                    @Override
                    public void onLoadFailed() {
                        image.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);

                        // Stores false for this position, replacing any earlier result.
                        getLoadStates().put(position, false);

                        SafeToast.show(AbsApplication.getAppContext(), R.string.loading_failed, Toast.LENGTH_SHORT);
                    }
                });
        if (vrInfo != null) {
            // The picture's own size fitted to the screen (screen width at 4:3, 1080x810 on a
            // 1080-px-wide screen, when it is missing), scaled with CENTER_INSIDE.
            int[] size = calcImageSize(vrInfo.getWidth(), vrInfo.getHeight());
            imageOptions.setSize(size[0], size[1])
                    .setDownsampleStrategy(DownsampleStrategy.CENTER_INSIDE);
        }

        // Without an activity no load starts, and the progress view stays shown.
        if (getActivity() != null) {
            FImageLoader.getInstance().load(getActivity(), image, url, imageOptions.build());
        }
    }

    /**
     * Keys match those that readArguments reads, and the VR info goes under extra_key_image.
     */
    public static HouseDetailVrGalleryFragment newInstance(DetailBannerVRInfo image, int position, BundleData bundleData) {

        Bundle args = new Bundle();
        args.putParcelable("extra_key_image", image);
        args.putInt("extra_key_position", position);
        args.putParcelable("extra_bundle_data", bundleData);

        HouseDetailVrGalleryFragment fragment = new HouseDetailVrGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
