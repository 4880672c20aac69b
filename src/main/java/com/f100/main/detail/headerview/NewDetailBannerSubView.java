/*
 * Hosts the detail-page banner. It inflates a layout holding a HorizontalSlideMoreBannerView,
 * feeds it images built from a photo album, and reports each picture URL the first time its page
 * is selected. Report context such as page type and enter-from is kept in string fields that
 * default to be_null. Touch handling keeps parents from taking horizontal swipes, and a single
 * visible flag shows or hides the indicator, the bottom gradient and the click-blocking overlay
 * together.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.f100.android.R;
import com.f100.main.detail.headerview.callback.BannerClickListener;
import com.f100.main.detail.headerview.callback.HeaderView;
import com.f100.main.detail.headerview.callback.ItemReportListener;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.common.PhotoMeta;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.view.BlankHeightHolder;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.uilib.banner.BannerData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewDetailBannerSubView extends LinearLayout implements IDetailSubView, HeaderView {
    /**
     * Ignored; banner content arrives only through showAlbum.
     */
    @Override
    public void setData(List<BannerData> list) {
        //do nothing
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
    public void stop() {
        //do nothing
    }

    private HorizontalSlideMoreBannerView bannerView;
    private List<BaseDetailBannerImageInfo> bannerImages;
    private View blocker;//遮盖层
    private FrameLayout bottomGradientLayout;
    private boolean visible = true;//下方指示器可见
    private ItemReportListener loadListener;//加载监听

    public void setElementFrom(String elementFrom) {
        this.elementFrom = elementFrom;
    }

    private Set<String> excludedIds = new HashSet<>();

    /**
     * The passed sets replace the local ones by reference, so URLs recorded here are visible to
     * the caller and to any other holder of the same set. Null arguments keep the current sets.
     */
    @Override
    public void bindSelectionSets(ItemReportListener loadListener, Set<String> images, Set<String> excludedIds) {
        this.loadListener = loadListener;
        if (images != null) {
            loadedUrls = images;
        }

        if (excludedIds != null) {
            this.excludedIds = excludedIds;
        }
    }

    private String pageType = "be_null";
    private String enterFrom = "be_null";
    private String elementFrom = "be_null";
    private String groupId = "be_null";
    private String reportExtra = "be_null";
    private String logPb;
    /**
     * URLs already reported; loadImage skips any URL found here.
     */
    private Set<String> loadedUrls = new HashSet<>();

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
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Sets the visible flag and applies it to the indicator, gradient and blocker. No scrolling
     * setting is passed on. Returns this for chaining.
     */
    @Override
    public HeaderView setAutoScroll(boolean scroll) {
        visible = scroll;
        updateVisibility();
        return this;
    }

    /**
     * Needs the banner view from initView, which every constructor runs first.
     */
    @Override
    public void setPageClickListener(BannerClickListener l) {
        bannerView.setOnPageClickListener(l);
    }

    public NewDetailBannerSubView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A null album or tab list leaves the banner unchanged. The built list is kept in bannerImages
     * so loadImage can look up URLs by page index. index and percentageBasedPosition go straight
     * to the banner's setData.
     */
    @Override
    public void showAlbum(PhotoAlbum tabs, int index, boolean percentageBasedPosition) {
        if (tabs == null || tabs.tabList == null) {
            return;
        }

        List<BaseDetailBannerImageInfo> images = PhotoAlbumHelper.buildBannerList(tabs);
        List<PhotoMeta> tabList = PhotoAlbumHelper.buildPhotoTabSummaries(tabs);
        bannerImages = images;
        bannerView.setData(images, tabList, index, percentageBasedPosition);
    }

    /**
     * A URL counts as loaded only after a report goes out, so with no listener set nothing is
     * recorded and later selections check again. Errors, such as a selection before showAlbum or
     * an index beyond the list, are caught and printed.
     */
    private void loadImage(int index) {
        try {
            BaseDetailBannerImageInfo imageInfo = bannerImages.get(index);
            String picUrl = imageInfo.getPicUrl();
            if (loadedUrls.contains(picUrl)) {
                return;
            }

            if (loadListener != null) {
                loadListener.onItemReport(picUrl, index, bannerImages.get(index).getTypeName());
                loadedUrls.add(picUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The views must be found and touchSlop read before updateVisibility runs, since it touches
     * the banner, the gradient and the blocker.
     */
    void initView(Context context) {
        addView(SkinManager.getInstance().inflate(context, this, R.layout.new_detail_banner_sub_view, true), ViewGroup.LayoutParams.MATCH_PARENT, BlankHeightHolder.INSTANCE.getBlankHeight());
        bannerView = findViewById(R.id.detail_banner);
        bannerView.setOnBannerSelectListener(i -> {
            loadImage(i);
        });
        bannerView.setOnIndicatorClickListener(position -> Report.create("click_options")
                .pageType(pageType)
                .enterFrom(enterFrom)
                .clickPosition(position)
                .eventTrackingId("104163").send()
        );

        blocker = findViewById(R.id.blocker);
        blocker.setOnClickListener(v -> {
            //捕捉点击，不再向上传递
        });
        bottomGradientLayout = findViewById(R.id.fr_bottom_gradient);
        ViewConfiguration configuration = android.view.ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        updateVisibility();

    }

    private float downX, downY;
    private int touchSlop;

    /**
     * On down, the parent is told not to intercept. On move, once the squared distance exceeds
     * touchSlop squared and the gesture is mostly vertical, the parent may intercept again. With
     * touchSlop 8, dx 3 and dy 12 give 153 over 64 and a ratio of 4, so the parent can scroll,
     * while dx 12 and dy 3 stays with the banner. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                boolean moveReal = ((moveX - downX) * (moveX - downX) + (moveY - downY) * (moveY - downY)) > touchSlop * touchSlop;
                // Zero vertical movement never releases the parent. Zero horizontal movement
                // counts as vertical and skips the division.
                if (moveReal && 0 != (moveY - downY)) {
                    if (0 == (moveX - downX) || Math.abs((moveY - downY) / (moveX - downX)) > 1f) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }

    private void updateVisibility() {
        bannerView.setIndicatorVisible(visible);
        if (visible) {
            bottomGradientLayout.setVisibility(VISIBLE);
            blocker.setVisibility(VISIBLE);
        } else {
            bottomGradientLayout.setVisibility(GONE);
            blocker.setVisibility(GONE);
        }
    }

    public NewDetailBannerSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewDetailBannerSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
