/*
 * Shows one video page of the house gallery: it reads the video info, the shared BundleData and
 * its page index from arguments, builds a SimpleMediaView with toolbar, loading, load-failure,
 * before-play, cover and traffic-tip layers, and fills the price, description, share and follow
 * controls. With autoplay off, this code starts playback when a GalleryPageState event names this
 * page or the user taps the video while it is the host's current page, and events for other pages
 * pause it. Play-listener callbacks send play, continue, pause, load-click and completion reports
 * and keep a GalleryPageInfo updated with position and state, which is posted on the bus when the
 * view is destroyed. FollowStatusEvent events keep the follow icon in sync.
 */
package com.f100.main.detail.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.app.fragment.BaseFragment;
import com.f100.housedetail.R;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.event.FollowStatusEvent;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.f100.main.view.FixedClickSpaceView;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.util.PositionUtils;
import com.ss.android.videoshop.api.AttachListener;
import com.ss.android.videoshop.api.PlayListener;
import com.ss.android.videoshop.api.PlayerState;
import com.ss.android.videoshop.api.lifecycle.VideoLifecycleHandler;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.layer.LayerHelper;
import com.ss.android.videoshop.layer.beforeplay.BeforePlayLayer;
import com.ss.android.videoshop.layer.cover.CoverLayer;
import com.ss.android.videoshop.layer.loadfail.LoadFailLayer;
import com.ss.android.videoshop.layer.loading.LoadingLayer;
import com.ss.android.videoshop.layer.toolbar.ToolbarLayer;
import com.ss.android.videoshop.layer.traffictip.TrafficTipLayer;
import com.ss.android.videoshop.mediaview.SimpleMediaView;

public class HouseDetailGalleryVideoFragment extends BaseFragment {
    private DetailBannerVideoInfo videoInfo;
    public BundleData bundleData;
    public String videoId;
    public int position;
    /**
     * Progress record for this video: width holds the playback position, url the video id, and
     * loaded and cached describe the state at teardown.
     */
    public GalleryPageInfo progressPresenter;
    /**
     * Start time in milliseconds of the current playing stretch, used to compute the stay time of
     * the pause and completion reports.
     */
    public long playStartTime;
    /**
     * Set by the toolbar's pause button and cleared on every play callback.
     */
    public boolean userPaused;
    /**
     * Set when playback completes and cleared again by the next progress update.
     */
    public boolean playEnded;

    /**
     * Reads the values newInstance stored. The position falls back to -1, which is never equal to
     * a non-negative page index, so such a fragment would neither auto-play nor accept play taps.
     * The progress record is built only once, its width seeded from the saved progress cast to
     * int.
     */
    protected void initArguments() {
        if (getArguments() != null) {
            videoInfo = getArguments().getParcelable("extra_video_info");
            bundleData = getArguments().getParcelable("extra_bundle_data");
            position = getArguments().getInt("extra_bundle_position", -1);
        }
        if (progressPresenter == null) {
            progressPresenter = new GalleryPageInfo();
            progressPresenter.setWidth(
                    (int) PositionUtils.getLong(() -> videoInfo.progress));
            progressPresenter.setUrl(videoInfo.getVideoId());
        }
    }

    /**
     * setupVideoPlayer runs first because it sets videoId, which the player's listeners compare
     * against and the share and follow handlers send.
     */
    protected void initViews(final View root, Bundle savedInstanceState) {
        setupVideoPlayer();
        videoView.setOnClickListener(this::onPlayClick);

        // On these two page types the share and follow icons are hidden with INVISIBLE, so they
        // still take up their layout space.
        if ("neighborhood_detail".equals(bundleData.pageType)
                || "new_detail".equals(bundleData.pageType)) {
            UIUtils.setViewVisibility(shareIcon, View.INVISIBLE);
            UIUtils.setViewVisibility(favoriteIcon, View.INVISIBLE);
        }

        // Forwards the share to whichever of the two gallery activities hosts this fragment; the
        // two use different method names.
        shareIcon.setOnClickListener(v -> {
            if (getActivity() instanceof HouseDetailGalleryActivity) {
                ((HouseDetailGalleryActivity) getActivity()).shareVideo(videoId);
            }
            if (getActivity() instanceof HouseDetailGalleryActivityV2) {
                ((HouseDetailGalleryActivityV2) getActivity()).share(videoId);
            }
        });

        priceView.setText(videoInfo.getTitle());
        houseDescView.setText(videoInfo.getSubtitle());

        updateFavoriteState(bundleData.isFollowed);
        // The follow state is read from the icon's tag, which only updateFavoriteState writes. The
        // icon and toast change only when the network is available, but the follow service call
        // and the report are sent either way. groupId is parsed as a long for the service.
        favoriteIcon.setOnClickListener(v -> PositionUtils.run(() ->
            {
                if (PositionUtils.getBoolean(() -> (Boolean) favoriteIcon.getTag())) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        setFavoriteIcon(false);
                        ToastUtils.showToast(HouseDetailGalleryVideoFragment.this.getContext(), "\u53d6\u6d88\u5173\u6ce8");
                    }
                    FollowServiceHelper.unFollow2(HouseDetailGalleryVideoFragment.this.getContext(),
                            Long.valueOf(bundleData.groupId),
                            bundleData.houseType,
                            mapFollowType(bundleData.houseType));
                    ReportHelper.reportClickDeleteFollow(bundleData.pageType, bundleData.logPb);
                } else {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        setFavoriteIcon(true);
                        ToastUtils.showToast(HouseDetailGalleryVideoFragment.this.getContext(), "\u5173\u6ce8\u6210\u529f");
                    }
                    FollowServiceHelper.follow2(HouseDetailGalleryVideoFragment.this.getContext(),
                            Long.valueOf(bundleData.groupId),
                            bundleData.houseType,
                            mapFollowType(bundleData.houseType), false);

                    ReportHelper.reportClickFollowWithItemId(bundleData.pageType,
                            bundleData.logPb, bundleData.cardType, bundleData.enterFrom, "video",
                            String.valueOf(bundleData.rank), videoId);
                }
            }
        ));

        // Taps on the spaces above and below the video both close the host activity.
        spaceAbove.setOnFixedClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        spaceBelow.setOnFixedClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * Compares the host's selected index with this fragment's position; any host other than the
     * two gallery activities gives false.
     */
    private boolean isCurrentPage() {
        if (getActivity() instanceof HouseDetailGalleryActivity) {
            return ((HouseDetailGalleryActivity) getActivity()).getCurrentItem() == position;
        }
        if (getActivity() instanceof HouseDetailGalleryActivityV2) {
            return ((HouseDetailGalleryActivityV2) getActivity()).getCurrentItemIndex() == position;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!videoView.isReleased()) {
            videoView.release();
        }
        if (progressPresenter != null) {
            progressPresenter.setLoaded(!userPaused && !playEnded);
            progressPresenter.setCached(playEnded);
            BusProvider.post(progressPresenter);
        }

        BusProvider.unregister(this);
    }

    /**
     * The lifecycle handler ties the shared VideoContext to this fragment's lifecycle, and
     * onDetached releases the media view if it is still held when it leaves its window.
     */
    private void setupVideoPlayer() {
        videoId = videoInfo.getVideoId();

        VideoContext videoContext = VideoContext.getVideoContext(getContext());
        videoContext.registerLifecycleHandler(getLifecycle(), new VideoLifecycleHandler(videoContext));
        videoView.setAttachListener(new AttachListener() {
            @Override
            public void onAttached(SimpleMediaView simpleMediaView) {

            }

            @Override
            public void onDetached(SimpleMediaView simpleMediaView) {
                if (!simpleMediaView.isReleased()) {
                    simpleMediaView.release();
                }
            }

            @Override
            public void onAttachStateChanged(SimpleMediaView simpleMediaView, boolean isLifeCycleTrigger) {

            }
        });

        // Registered now, but the height is only applied after the next layout pass.
        syncVideoHeight();
        // callbacks carrying another video's entity are ignored
        videoView.addPlayListener(new PlayListener.Adapter() {
            @Override
            public void onPrepare(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
            }

            @Override
            public void onVideoPause(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
                final long playEndTime = System.currentTimeMillis();
                if (videoView.isPaused()) {
                    Report.create("video_pause")
                            .pageType(bundleData.pageType)
                            .enterFrom(bundleData.enterFrom)
                            .elementFrom(bundleData.elementFrom)
                            .elementType(bundleData.elementType)
                            .groupId(videoId)
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .stayTime(playEndTime - playStartTime)
                            .rank(String.valueOf(position))
                            .put("item_id", videoId)
                            .put("from_gid", bundleData.groupId)
                            .send();
                }
                playStartTime = playEndTime;
                if (progressPresenter != null) {
                    progressPresenter.setWidth(layerHostMediaLayout.getCurrentPosition());
                    progressPresenter.setLoaded(!userPaused);
                }
            }

            @Override
            public void onVideoPlay(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
                userPaused = false;
                playStartTime = System.currentTimeMillis();
                Report.create(layerHostMediaLayout.getCurrentPosition() > 100 ? "video_continue" : "video_play")
                        .pageType(bundleData.pageType)
                        .enterFrom(bundleData.enterFrom)
                        .elementFrom(bundleData.elementFrom)
                        .elementType(bundleData.elementType)
                        .groupId(videoId)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .rank(String.valueOf(position))
                        .put("item_id", videoId)
                        .put("from_gid", bundleData.groupId)
                        .send();
            }

            @Override
            public void onLoadClick(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
                Report.create("click_load")
                        .pageType(bundleData.pageType)
                        .enterFrom(bundleData.enterFrom)
                        .elementFrom(bundleData.elementFrom)
                        .elementType(bundleData.elementType)
                        .groupId(videoId)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .rank(String.valueOf(position))
                        .put("item_id", videoId)
                        .put("from_gid", bundleData.groupId)
                        .send();
            }

            @Override
            public void onVideoCompleted(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
                super.onVideoCompleted(layerHostMediaLayout, videoStateInquirer);
                progressPresenter.setWidth(layerHostMediaLayout.getCurrentPosition());
                playEnded = true;
                long stayTime = System.currentTimeMillis() - playStartTime;
                Report.create("video_over")
                        .pageType(bundleData.pageType)
                        .enterFrom(bundleData.enterFrom)
                        .elementFrom(bundleData.elementFrom)
                        .elementType(bundleData.elementType)
                        .groupId(videoId)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .stayTime(stayTime)
                        .rank(String.valueOf(position))
                        .put("item_id", videoId)
                        .put("from_gid", bundleData.groupId)
                        .send();
            }

            @Override
            public void onProgressUpdate(PlayerState layerHostMediaLayout, PlayEntity videoStateInquirer, int curPlayPosition, int curBufferedPosition) {
                if (videoStateInquirer != null && !TextUtils.equals(videoStateInquirer.getVideoId(), videoId)) {
                    return;
                }
                playEnded = false;
                if (curPlayPosition < curBufferedPosition) {
                    progressPresenter.setWidth(curPlayPosition);
                } else {
                    progressPresenter.setWidth(0);
                }
            }
        });
        ToolbarLayer toolbarLayer = new ToolbarLayer();

        // Full-screen changes are reported with this video's id alongside the house groupId.
        toolbarLayer.setFullScreenListener(isFullScreen -> ReportHelper.reportVideoFullScreenChange(bundleData.pageType,
                bundleData.enterFrom,
                bundleData.elementFrom,
                bundleData.groupId,
                bundleData.logPb, videoId, isFullScreen));
        // Marks a user pause so the pause callback and teardown can tell it apart from other
        // pauses.
        toolbarLayer.setPauseClickListener(() -> userPaused = true);
        BeforePlayLayer beforePlayLayer = new BeforePlayLayer();
        // Tells the before-play layer whether this video already has saved progress, that is
        // progress above 0.
        beforePlayLayer.setHasProgress(videoInfo.progress > 0L);

        // Autoplay is off, so playback is started from handlePageChange or onPlayClick.
        new LayerHelper.Builder(videoView)
                .addLayer(toolbarLayer)
                .addLayer(new LoadingLayer())
                .addLayer(new LoadFailLayer())
                .addLayer(beforePlayLayer)
                .addLayer(new CoverLayer())
                .addLayer(new TrafficTipLayer())
                .setAutoPlay(false)
                .setVideoId(videoId)
                .setCoverUrl(videoInfo.getVideoCover())
                .apply();
    }

    /**
     * The argument keys must match those read in initArguments.
     */
    public static HouseDetailGalleryVideoFragment newInstance(DetailBannerVideoInfo data, BundleData bundleData, int position) {
        HouseDetailGalleryVideoFragment fragment = new HouseDetailGalleryVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_video_info", data);
        args.putParcelable("extra_bundle_data", bundleData);
        args.putInt("extra_bundle_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tag is the follow state the click handler reads, so the state always changes through
     * here rather than through setFavoriteIcon alone.
     */
    private void updateFavoriteState(boolean followed) {
        favoriteIcon.setTag(followed);
        setFavoriteIcon(followed);
    }

    // maps the house type to the type passed to the follow service
    private int mapFollowType(int houseType) {
        // Types 1 to 4 map to themselves; 8 and any other value map to 1.
        switch (houseType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 8:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Changes only the glyph and its color; the tag is left as it is.
     */
    private void setFavoriteIcon(boolean followed) {
        if (followed) {
            favoriteIcon.setText(R.string.iconfont_favorite);
            favoriteIcon.setTextColor(getContext().getResources().getColor(R.color.red_1));
        } else {
            favoriteIcon.setText(R.string.iconfont_un_favorite);
            favoriteIcon.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    @Subscriber
    public void handlePageChange(GalleryPageState event) {
        // Plays when this fragment's page is selected and not already playing. Any other page
        // pauses this video.
        if (event.pageIndex == position) {
            if (!videoView.isPlaying()) {
                videoView.play();
            }
        } else {
            videoView.pause();
        }
    }

    @Subscriber
    public void handleSubStatus(FollowStatusEvent event) {
        boolean followed = event.status == event.followedStatus;
        if (event.followId == PositionUtils.getLong(() -> Long.valueOf(bundleData.groupId))) {
            updateFavoriteState(followed);
        }
    }

    /**
     * Taps on a page that is not the host's selected one are ignored.
     */
    protected void onPlayClick(View view) {
        if (!isCurrentPage()) {
            return;
        }
        videoView.play();
    }

    /**
     * Keeps the video's aspect ratio across the full screen width, falling back to 0.5625 when
     * either dimension is 0. For example, a 720x1280 portrait video on a 1080-pixel screen gives
     * 1080 × 1.777… ≈ 1920.
     */
    public int calculateVideoHeight() {
        float scale = 0.5625F;
        if (videoInfo.getmVideoWidth() != 0 && videoInfo.getmVideoHeight() != 0) {
            scale = (float) videoInfo.getmVideoHeight() / (float) videoInfo.getmVideoWidth();
        }
        return (int) (UIUtils.getScreenWidth(getContext()) * scale);
    }

    /**
     * The listener removes itself on its first call, so the height is set once per view, after
     * layout.
     */
    private void syncVideoHeight() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.height = calculateVideoHeight();
                videoView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Bound in bindViews; initViews and setupVideoPlayer dereference videoView and rootView, so
     * they must be bound first.
     */
    public SimpleMediaView videoView;
    private TextView priceView;
    private TextView houseDescView;
    private TextView favoriteIcon;
    private TextView shareIcon;
    public View rootView;
    private FixedClickSpaceView spaceAbove;
    private FixedClickSpaceView spaceBelow;

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.fragment_house_detail_gallery_video;
    }

    /**
     * The ids come from two R classes: the module's own R and com.f100.android.R.
     */
    @Override
    protected void bindViews(View root) {
        videoView = root.findViewById(R.id.video_view);
        priceView = root.findViewById(com.f100.android.R.id.price_view);
        houseDescView = root.findViewById(com.f100.android.R.id.house_desc_view);
        favoriteIcon = root.findViewById(com.f100.android.R.id.star_icon);
        shareIcon = root.findViewById(R.id.share_icon);
        rootView = root.findViewById(R.id.layout_root);
        spaceAbove = root.findViewById(com.f100.android.R.id.space_above);
        spaceBelow = root.findViewById(com.f100.android.R.id.space_below);
    }
}
