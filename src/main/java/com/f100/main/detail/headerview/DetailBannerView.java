/*
 * Renders the detail page header banner, a horizontal pager of image, floor-plan, video, VR and
 * panorama pages with a page indicator. setData stores the list and hands it to the pager, and a
 * factory picks a holder for each banner type, creating one VideoPlayController that all video
 * holders share. Indicator page changes send exposure and picture-show reports, each at most once
 * per picture URL, and post IndexHolder events that video holders match against their position.
 * GalleryPageState events from a gallery move the pager back to the matching page without
 * reporting. Bus registration follows window attachment, and video playback is released on detach.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.Lists;
import com.f100.android.R;
import com.f100.house_service.HouseReportBundle;
import com.f100.main.detail.gallery.GalleryPageState;
import com.f100.main.detail.gallery.GalleryPlaceholder;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.headerview.callback.HeaderView;
import com.f100.main.detail.headerview.callback.ItemReportListener;
import com.f100.main.detail.headerview.video.VideoPlayController;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.BaseDetailBannerInfo;
import com.f100.main.homepage.viewpager.DetailBannerPanoramaInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.f100.main.view.BlankHeightHolder;
import com.ss.android.article.common.SkinManager;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.uilib.banner.BannerViewFactory;
import com.ss.android.uilib.banner.BannerViewHolder;
import com.ss.android.uilib.banner.HorizontalBannerView;
import com.ss.android.uilib.banner.OnPageClickListener;
import com.ss.android.util.ListUtils;
import com.ss.android.videoshop.init.VideoShopInitializer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailBannerView extends LinearLayout implements HeaderView {

    /**
     * Picture URLs already sent in the picture-show report; bindSelectionSets can swap in a
     * caller's set so deduplication is shared with it.
     */
    private Set<String> reportedPictureUrls = new HashSet<>();

    public HorizontalBannerView bannerView;
    public DetailBannerIndicator indicator;
    public BannerClickListener pageClickListener;
    public Context context;
    public List<BannerData> bannerList;
    /**
     * "be_null" is what reports carry until the matching setter runs.
     */
    public String groupId = "be_null";
    public String pageType = "be_null";
    public String logPb;
    public String enterFrom = "be_null";
    public String elementFrom = "be_null";
    private String originFrom = "be_null";
    /**
     * onPagerChanged clears it just before jumping back from the gallery, so that programmatic
     * page change sends no reports; a GalleryPlaceholder event sets it again.
     */
    public boolean canReport = true;
    public VideoPlayController videoController;
    /**
     * True when any page is a video, or an image whose image type is not -1; it is passed along
     * with every banner click.
     */
    public boolean hasVideoContent;
    private List<DetailBannerVideoHolder> videoHolders = new ArrayList<>();

    private float touchStartX;
    private float touchStartY;
    /**
     * Compared squared with the squared drag distance in dispatchTouchEvent, which avoids a square
     * root.
     */
    private int touchSlop;

    private ItemReportListener listener;
    /**
     * Element ids, here picture URLs, whose exposure has already gone to the listener.
     */
    private Set<String> reportedElements = new HashSet<>();
    private boolean autoScrollEnabled = true;
    private boolean happinessEyeVisible;

    public DetailBannerView(Context context) {
        super(context);
        initBanner(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so bus events reach this view only
        // while it is in a window.
        BusProvider.register(this);
    }

    @Override
    public void stop() {
        bannerView.stopAutoScroll();
    }

    public boolean isVideoPlaying() {
        return videoController != null && videoController.isPlaying();
    }

    public boolean isVideoPaused() {
        return videoController != null && videoController.isPaused();
    }

    public boolean isVideoFullscreen() {
        // This returns whether the controller holds a media source, and false before any video
        // holder has created the controller.
        return videoController != null && videoController.hasMediaSource();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoController != null) {
            // Playback is released before unregistering, so no player keeps running after the view
            // has left the window.
            videoController.releasePlayback();
        }
        BusProvider.unregister(this);
    }

    @Subscriber
    public void onGalleryPageClose(GalleryPlaceholder closed) {
        canReport = true;
    }

    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    @Override
    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    @Override
    public void setPageClickListener(BannerClickListener clickListener) {
        this.pageClickListener = clickListener;
    }

    @Override
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public HeaderView setAutoScroll(boolean enabled) {
        autoScrollEnabled = enabled;
        // Auto scroll and indicator visibility move together; returning this allows chained setup
        // calls.
        bannerView.setEnableAutoScroll(enabled);
        indicator.setVisible(enabled);
        return this;
    }

    public void setUseBottomWhiteGradient(boolean hasGradient) {
        indicator.showGradient(hasGradient);
    }

    @Override
    public void setData(List<BannerData> data) {
        // Null or empty input is ignored, and the previous list and flag stay in place.
        if (data == null || data.isEmpty()) {
            return;
        }

        bannerList = data;
        // The flag is computed before the pager gets the list, so page clicks see a value that
        // matches the current data.
        hasVideoContent = hasVideoContent(data);
        bannerView.setBannerList(data);
    }

    private boolean hasVideoContent(List<BannerData> bannerList) {
        if (!ListUtils.isEmpty(bannerList)) {
            for (int i = 0; i < ListUtils.size(bannerList); i++) {
                BannerData bannerData = bannerList.get(i);
                if (bannerData instanceof DetailBannerVideoInfo) {
                    return true;
                }
                if (bannerData instanceof BaseDetailBannerImageInfo) {
                    if (-1 != ((BaseDetailBannerImageInfo) bannerData).getImageType()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void initBanner(Context context) {
        this.context = context;
        bannerView = (HorizontalBannerView) SkinManager.getInstance().inflate(context, this, R.layout.detail_banner_sub_view, true);
        addView(bannerView, -1, BlankHeightHolder.INSTANCE.getBlankHeight());
        bannerView.setEnableAutoScroll(false);

        VideoShopInitializer.init();

        bannerView.setBannerViewFacotry(new BannerViewFactory() {
            @Override
            public BannerViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Maps banner types to holders: 64 and 4, 8 and 32 use the image holder with
                // different layouts, 16 uses the VR holder and 2 uses a video holder. Any other
                // type yields null. pageType is read when a holder is created, so it must be set
                // before the pager builds its pages.
                if (viewType == 64) { // PANO
                    return new DetailBannerImageHolder(
                            LayoutInflater.from(context).inflate(R.layout.detail_banner_pano_image, parent, false));
                } else if (viewType == 16) { // VR
                    return new DetailVRImageViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_banner_vr, parent, false));

                } else if (viewType == 2 && "neighborhood_detail".equals(pageType)) {
                    // On neighborhood_detail pages, video items show only their cover and never
                    // create a player.
                    return new DetailBannerVideoImageHolder(LayoutInflater.from(context).inflate(R.layout.detail_banner_video_image, parent, false));
                } else if (viewType == 2) { // video
                    // The report params are captured when the first video holder is created. Set
                    // page type, log pb, enter from and element from before data is bound, or the
                    // player reports the defaults.
                    if (videoController == null) {
                        // Only the first video holder creates the controller, and every later
                        // video holder receives the same instance.
                        videoController = new VideoPlayController(
                                LayoutInflater
                                        .from(context)
                                        .inflate(R.layout.detail_banner_video, parent, false));
                        videoController.setReportInfo(
                                new VideoPlayController.VideoReportParams(
                                        pageType,
                                        logPb,
                                        "be_null",
                                        enterFrom,
                                        elementFrom));
                    }
                    return new DetailBannerVideoHolder(
                            LayoutInflater
                                    .from(context)
                                    .inflate(R.layout.detail_banner_video_container, parent, false), videoController);
                } else if (viewType == 4 || viewType == 8 || viewType == 32) {  // 图片|户型|样板间
                    return new DetailBannerImageHolder(
                            LayoutInflater.from(context).inflate(R.layout.detail_banner_simple_image, parent, false));
                }
                return null;
            }
        });
        bannerView.setOnPageClickListner(new OnPageClickListener() {
            @Override
            public void onPageClick(BannerData info, int currPos) {
                boolean isImageBanner = info instanceof BaseDetailBannerImageInfo;
                if (isImageBanner) {
                    String url = ((BaseDetailBannerImageInfo) info).getPicUrl();
                    if (TextUtils.isEmpty(url) || url.startsWith("res://")) {
                        return;
                    }
                }
                // A registered click listener takes precedence; without one, only image pages open
                // the thumbnail preview, which lists the image items only.
                if (pageClickListener != null) {
                    pageClickListener.onBannerClick(info, currPos, hasVideoContent);
                } else if (isImageBanner) {
                    List<Image> imageList = toImageList(bannerList);
                    ThumbPreviewActivity.start(getContext(), imageList, currPos, false, pageType, groupId, logPb);
                }
            }
        });
        indicator = new DetailBannerIndicator();
        indicator.setPageChangeListener(new DetailBannerIndicator.OnIndicatorSelectListener() {
            @Override
            public void onPageSelected(int currentPageIndex, int lastPageIndex, int reason, int pageTypeIndex) {
                // The bounds and null check guard against indicator callbacks for pages beyond the
                // current list.
                if (ListUtils.size(bannerList) > currentPageIndex && ListUtils.get(bannerList, currentPageIndex) != null) {
                    if (canReport) {
                        BannerData bannerData = (BannerData) ListUtils.get(bannerList, currentPageIndex);
                        if (bannerData instanceof BaseDetailBannerImageInfo) {
                            reportBannerExposure(currentPageIndex, ((BaseDetailBannerInfo) ListUtils.get(bannerList, currentPageIndex)).getPicUrl());
                            reportPictureShow((BaseDetailBannerInfo) bannerData, currentPageIndex, bannerData instanceof DetailBannerVideoInfo, bannerData instanceof DetailBannerVRInfo);
                        }
                    }
                }
                // This is posted on every selection, even when reporting is suppressed, so video
                // holders can start autoplay after a gallery jump as well.
                BusProvider.post(new BannerTypes.IndexHolder(pageTypeIndex));
            }

            @Override
            public void onPageTypeSelected(int position, String type) {
                // The jump is made without animation, followed by a click_options report carrying
                // the chosen type label.
                bannerView.setCurrentItem(position, false);
                Report.create("click_options").pageType(pageType).enterFrom(enterFrom).clickPosition(type).send();
            }
        });
        bannerView.setBannerIndicator(indicator);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Subscriber
    public void onPagerChanged(GalleryPageState galleryPageState) {
        // The event's pageCount field is compared with this view's context hash code, so only
        // events carrying that value move this banner.
        if (!Lists.isEmpty(bannerList) && getContext() != null && getContext().hashCode() == galleryPageState.pageCount) {
            int backAdapterIndex = galleryPageState.pageIndex;
            // Converts a gallery index to a banner index by skipping VR and panorama pages,
            // because the loop bound grows with each one found. For example, with [VR, image,
            // image] and gallery index 0, i=0 hits VR and the index becomes 1, then i=1 is an
            // image, so the result is 1.
            for (int i = 0; i <= backAdapterIndex; i++) {
                BannerData data = bannerList.get(i);
                if (data instanceof DetailBannerVRInfo) {
                    backAdapterIndex += 1;
                }
                if (data instanceof DetailBannerPanoramaInfo) {
                    backAdapterIndex += 1;
                }
            }
            canReport = false;
            bannerView.setCurrentItem(backAdapterIndex, false);
        }
    }

    /**
     * Gives the type label sent with each exposure report, or null when there is no list; any
     * unlisted type maps to the last label.
     */
    private String getBannerTypeLabel(int currentPageIndex) {
        if (Lists.isEmpty(bannerList)) {
            return null;
        }
        BannerData bannerData = bannerList.get(currentPageIndex);
        switch (bannerData.getBannerType()) {
            case 4:
                return "图片";
            case 32:
                return "样板间";
            case 8:
                return "户型";
            case 16:
                return "VR";
            case 64:
                return "街景";
            case 2:
                return "视频";
            default:
                return "其他";
        }
    }

    /**
     * On ACTION_DOWN this asks the parent not to intercept, so horizontal swipes stay with the
     * pager. Once a move passes the touch slop and is mostly vertical, the parent may intercept
     * again. For example, with a slop of 8, dx=3 and dy=10 give 109 > 64 and a ratio of 3.3 > 1,
     * which hands the gesture back to the parent. The event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = ev.getX() - touchStartX;
                float distanceY = ev.getY() - touchStartY;
                float distance = distanceX * distanceX + distanceY * distanceY;

                if (distance > touchSlop * touchSlop) {
                    if (distanceY != 0 && (distanceX == 0 || Math.abs(distanceY / distanceX) > 1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps only image items, so positions in the result can differ from banner positions when
     * video, VR or panorama pages come first.
     */
    public List<Image> toImageList(List<BannerData> bannerInfoList) {
        List<Image> imageList = new ArrayList<>();
        for (int i = 0; i < bannerInfoList.size(); i++) {
            if (bannerInfoList.get(i) instanceof BaseDetailBannerImageInfo) {
                Image image = new Image();
                image.url = ((BaseDetailBannerImageInfo) bannerInfoList.get(i)).getPicUrl();
                imageList.add(image);
            }
        }
        return imageList;

    }

    /**
     * Duplicate element ids are dropped. An id is recorded only once a listener exists, so
     * exposures attempted before bindSelectionSets are not marked as sent.
     */
    public void reportBannerExposure(int pageIndex, String elementId) {
        if (reportedElements.contains(elementId)) {
            return;
        }

        if (listener != null) {
            listener.onItemReport(elementId, pageIndex, getBannerTypeLabel(pageIndex));
            reportedElements.add(elementId);
        }
    }

    /**
     * The visibility is stored every time, but a report goes out only when the tip is shown, and
     * then bundle must be non-null.
     */
    public void reportHappinessEyeTip(boolean isShow, HouseReportBundle bundle) {
        happinessEyeVisible = isShow;
        if (isShow) {
            Report.create("element_show")
                .elementType("happiness_eye_tip")
                .elementFrom(bundle.getElementFrom())
                .pageType(bundle.getPageType())
                .logPd(bundle.getLogPb())
                .originFrom(bundle.getOriginFrom())
                .originSearchId(bundle.getOriginSearchId())
                .send();
        }
    }

    @Override
    public String getName() {
        return "detail_banner";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showAlbum(PhotoAlbum photoAlbum, int supportDegree, boolean isDoubleClick) {
    }

    /**
     * This adopts the caller's dedup sets when they are non-null, otherwise keeping its own. It
     * then reports page 0, because the first page may have been selected before any listener was
     * bound.
     */
    @Override
    public void bindSelectionSets(ItemReportListener listener, Set<String> reportedElements, Set<String> reportedPictures) {
        this.listener = listener;

        if (reportedElements != null) {
            this.reportedElements = reportedElements;
        }
        if (reportedPictures != null) {
            this.reportedPictureUrls = reportedPictures;
        }
        if (Lists.notEmpty(bannerList)) {
            BannerData bannerData = bannerList.get(0);
            if (bannerData instanceof BaseDetailBannerImageInfo) {
                reportBannerExposure(0, (((BaseDetailBannerInfo) bannerList.get(0)).getPicUrl()));
                reportPictureShow((BaseDetailBannerInfo) bannerData, 0, bannerData instanceof DetailBannerVideoInfo, bannerData instanceof DetailBannerVRInfo);
            }
        }
    }

    /**
     * Deduplicated by picture URL; the report uses this view's enterFrom, pageType and logPb, not
     * values taken from the item.
     */
    public void reportPictureShow(BaseDetailBannerInfo info, int index, boolean isVideo, boolean isVR) {
        if (info == null) {
            return;
        }
        if (this.reportedPictureUrls.contains(((BaseDetailBannerInfo) info).getPicUrl())) {
            return;
        }
        ReportHelper.reportDetailPictureShow(enterFrom, pageType, isVR, isVideo, index, logPb);
        this.reportedPictureUrls.add(info.getPicUrl());
    }
}
