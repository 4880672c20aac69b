/*
 * Full-screen gallery for a house listing that pages through the photos, videos and VR banners
 * built from a PhotoAlbum passed in the start intent. initData reads the intent extras, builds
 * bannerList and tabList, and finishes the screen if either extra is missing; initViews then
 * resolves the start position, wires the contact bar (SubscribeView) and sets up the pager.
 * Banners are stored tab after tab, so each PhotoMeta count marks out a consecutive run of pager
 * indices, and the tab/index helpers convert between the two. Page changes keep the tab strip, the
 * progress text, the description, the contact's associate info and the analytics reports in step,
 * and state changes are posted on BusProvider for the opening screen.
 */
package com.f100.main.detail.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.house_service.service.IShareService;
import com.f100.housedetail.R;
import com.f100.im_service.service.IConversationManager;
import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.helper.PhotoAlbumHelper;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.model.common.PhotoAlbum;
import com.f100.main.detail.model.common.PhotoMeta;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HouseDetailGalleryActivityV2 extends SSMvpActivity<HouseDetailGalleryPresenter> {

    public static final String TAG = "HouseDetailGalleryActivityV2";
    public ViewPager viewPager;
    public CustomTabLayout tabLayout;
    private TextView progressView;
    private TextView closeButton;
    private RelativeLayout navBar;


    /**
     * One entry per tab, in pager order. Each count is the number of consecutive banners that
     * belong to that tab, which is what the index helpers rely on.
     */
    private List<PhotoMeta> tabList;
    private ArrayList<AgencyInfo> agencyList = new ArrayList<>();
    public List<BaseDetailBannerImageInfo> bannerList = new ArrayList<>();
    public BundleData bundleData;
    public SubscribeView subscribeView;
    private TextView viewAllView;

    public TextView descriptionView;

    SparseBooleanArray getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Package-visible through getCheckedPositions; this class never writes to it.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();

    /**
     * Picture URLs already sent as picture_show, so each URL is reported at most once per activity
     * instance.
     */
    private HashSet<String> reportedPictureUrls = new HashSet<>();

    /**
     * Read by SubscribeView through the lambda given to setOnPauseListener. Set true in onPause
     * and cleared in onResume and onRestart.
     */
    private boolean paused;
    /**
     * Start of the current visible stretch; onPause subtracts it from the current time to get the
     * stay duration it reports.
     */
    private long resumeTime;
    /**
     * Mirrors the last position passed to onPageSelected.
     */
    int currentPosition;
    /**
     * Tab index used by getPictureType. It changes only in the tab-selected and tab-click
     * listeners.
     */
    private int selectedTab;


    public ArrayList<AgencyInfo> getAgencyList() {
        return agencyList;
    }


    /**
     * Runs only when both the share report bean and the common share bean are present. The report
     * bean is tagged with element_from "video" and the given item id before the dialog opens. If
     * the share service is unavailable, nothing is shown or reported. The IM share bean is
     * attached only when the conversation list, freshly refreshed, has at least one conversation.
     */
    void share(String itemId) {
        if (bundleData.shareReportBean != null && bundleData.commonShareBean != null) {
            bundleData.shareReportBean.setElementFrom("video");
            bundleData.shareReportBean.setItemId(itemId);
            IShareService service = ServiceProvider.getShareService();
            if (service == null) {
                return;
            }
            service.setShareReportBean(bundleData.shareReportBean);
            IConversationManager manager = ServiceProvider.getConversationManager();
            if (manager != null) {
                manager.refreshConversationList();
                if (manager.getConversationCount() > 0) {
                    if (bundleData.imShareBean != null) {
                        service.setImShareBean(bundleData.imShareBean);
                    }
                }
            }

            service.showShareDialog(this, bundleData.commonShareBean);
            // The share click is reported after the dialog is requested, using the bean fields
            // just set, plus the item id currently held by the contact bar.
            HouseDetailUtils.reportShareClick(bundleData.shareReportBean.getPageType(),
                bundleData.shareReportBean.getCardType(),
                bundleData.shareReportBean.getEnterFrom(),
                bundleData.shareReportBean.getElementFrom(),
                bundleData.shareReportBean.getRank(),
                bundleData.shareReportBean.getLogPb(),
                bundleData.shareReportBean.getOriginFrom(),
                bundleData.shareReportBean.getOriginSearchId(),
                subscribeView.getItemId());
        }
    }

    public int getBannerCount() {
        return bannerList.size();
    }

    int getCurrentItemIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        paused = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Throws if selectedTab is outside tabList. selectedTab starts at 0, so tabList must hold at
     * least one entry before the contact bar is set up.
     */
    public String getPictureType() {
        return tabList.get(selectedTab).title;
    }

    /**
     * A single tab needs no strip, so it is hidden. Tabs are added in setupViewPager only when
     * there is more than one.
     */
    public void updateTabVisibility() {
        if (tabList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The close button sets finishingWithSlide, which picks the slide-down exit. The flag is reset
     * so a later finish falls back to the fade. Any other finish fades out, matching the fade used
     * when start opens the screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (finishingWithSlide) {
            overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_slide_out_bottom);
            finishingWithSlide = false;
        } else {
            overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out);
        }
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColorRes(R.color.status_bar_color_black)
                .setIsFullscreen(true)
                .setIsUseLightStatusBar(false);
    }

    @Override
    protected boolean getSlideEnable() {
        return false;
    }

    /**
     * Reports the first banner when the gallery opens on index 0. If setupViewPager has already
     * reported it through onPageSelected, the URL set in reportPictureShow stops a second event.
     */
    @Override
    protected void initActions() {
        if (!Lists.isEmpty(bannerList) && bundleData.position == 0) {
            reportPictureShow(bannerList.get(0));
        }
    }

    @Override
    protected int getContentViewLayoutId() {


        return com.f100.android.R.layout.activity_house_detail_gallery_v2;
    }

    /**
     * Order matters: resolvePosition must clamp bundleData.position before setupSubscribeView
     * indexes bannerList with it. setupSubscribeView must create contact before setupViewPager can
     * fire onPageSelected, which writes to contact.
     */
    @Override
    protected void initViews() {
        closeButton.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                finishingWithSlide = true;
                finish();
            }
        });
        resolvePosition();

        setupSubscribeView();
        setupViewPager();
    }

    /**
     * Posts a GalleryPlaceholder on the bus so listeners learn the gallery has closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeView != null) {
            subscribeView.clearOnPauseListener();
        }
        BusProvider.post(new GalleryPlaceholder());
    }

    /**
     * Turns selectUrl into a pager index. The loop does not break, so when several banners share
     * the URL, the last match wins. The result is then clamped: with 5 banners, a position of 7 or
     * -1 becomes 0, and an empty list also gives 0.
     */
    private void resolvePosition() {
        if (bundleData != null
                && !TextUtils.isEmpty(bundleData.selectUrl)
                && Lists.notEmpty(bannerList)) {
            for (int i = 0; i < bannerList.size(); i++) {
                BaseDetailBannerImageInfo baseDetailBannerImageInfo = bannerList.get(i);
                if (bundleData.selectUrl.equals(baseDetailBannerImageInfo.getPicUrl())) {
                    bundleData.position = i;
                }
            }
        }
        if (bundleData.position < 0 || bundleData.position >= getBannerCount()) {
            bundleData.position = 0;
        }
    }

    /**
     * Reports the picture URL of the first banner in the clicked tab. Any exception, such as an
     * index outside bannerList, is caught and printed, so a failed report never breaks tab clicks.
     */
    private void reportTabClick() {
        try {
            int bannerIndex = getFirstBannerIndexOfTab(selectedTab);
            BaseDetailBannerImageInfo bannerInfo = bannerList.get(bannerIndex);
            Report.create("click_tab")
                    .pageType(bundleData.pageType)
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .elementType("big_photo_album")
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .put("picture_id", bannerInfo.getPicUrl())
                    .put("tab_name", getPictureType())
                    .eventTrackingId("107651")
                    .enterFrom(bundleData.enterFrom)
                    .logPd(bundleData.logPb)
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Splits the global pager index into a position within its tab by subtracting tab counts in
     * order. With counts [3,5,2] and item 4: 4-3=1 stays, then 1-5<0 stops on the second tab,
     * giving "<title>2/5".
     */
    public void updateProgressText() {
        int selectedItem = viewPager.getCurrentItem();
        if (selectedItem < 0) {
            return;
        }
        int selectedItemIndex = selectedItem;
        String title = "";
        int totalCountOfThisTab = 0;
        boolean found = false;
        // 找是第几个tab
        for (PhotoMeta meta : tabList) {
            title = meta.title;
            totalCountOfThisTab = meta.count;
            if (selectedItemIndex - meta.count >= 0) {
                selectedItemIndex -= meta.count;
            } else {
                found = true;
                break;
            }
        }
        // If the index runs past every tab, the text falls back to item 1 of the last tab's count
        // instead of showing an out-of-range number.
        if (!found) {
            selectedItemIndex = 0;
        }
        UIUtils.setText(progressView, title + (selectedItemIndex + 1) + "/" + totalCountOfThisTab);
    }

    /**
     * When the screen is closing on a different page than it opened on, the final index is posted
     * with the flag true and the owning activity's hash code, so the opening screen can follow.
     * The stay report measures from the last onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (isFinishing() && viewPager.getCurrentItem() != bundleData.position) {
            BusProvider.post(new GalleryPageState(viewPager.getCurrentItem(),
                    true,
                    bundleData.belongActivityHashcode));
        }

        // The size check keeps the lookup inside bannerList when the list is shorter than the
        // pager's current item.
        if (!Lists.isEmpty(bannerList) && bannerList.size() > viewPager.getCurrentItem()) {
            BaseDetailBannerImageInfo bannerImageInfo = bannerList.get(viewPager.getCurrentItem());

            ReportHelper.reportPictureLargeStay(bundleData.pageType, bundleData.groupId, bannerImageInfo.getPicUrl(), "large", bundleData.logPb, System.currentTimeMillis() - resumeTime);
        }
    }

    /**
     * Builds one fragment per banner, adds a tab per PhotoMeta when there are several, and
     * positions the pager. setCurrentItem with a position above 0 fires pageChangeListener,
     * because the listener is attached first.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return getBannerCount();
            }

            @Override
            public Fragment getItem(int position) {
                // The banner type picks the fragment, and each cast relies on that type matching
                // the subclass: 2 is the video info and 16 is the VR info. Every other type is
                // shown as a plain image.
                if (bannerList.get(position).getBannerType() == 2) {
                    return HouseDetailGalleryVideoFragment.newInstance(
                            (DetailBannerVideoInfo) bannerList.get(position), bundleData, position);
                } else if (bannerList.get(position).getBannerType() == 16) {
                    return HouseDetailVrGalleryFragment
                            .newInstance((DetailBannerVRInfo) bannerList.get(position), position,
                                    bundleData);
                } else {
                    return HouseDetailImageGalleryFragment
                            .newInstance((BaseDetailBannerImageInfo) bannerList.get(position),
                                    position, bundleData);
                }


            }

            // Video pages are never destroyed by the adapter
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Other banner types go through FragmentStatePagerAdapter's normal removal.
                if (bannerList.get(position).getBannerType() == 2) {
                    return;
                }
                super.destroyItem(container, position, object);
            }
        });
        if (tabList.size() > 1) {
            for (PhotoMeta meta : tabList) {
                tabLayout.addTab(tabLayout.newTab().setText(meta.title + "(" + meta.count + ")"));

            }
            // Jumps to the tab's first banner only when the current page lies in another tab. A
            // selection that matches the visible page leaves the pager where the user swiped.
            tabLayout.setOnTabSelectedListener(selectedTab -> {
                this.selectedTab = selectedTab;

                int currentTab = getTabIndexOfBanner(viewPager.getCurrentItem());
                if (currentTab != selectedTab) {
                    viewPager.setCurrentItem(getFirstBannerIndexOfTab(selectedTab), false);
                    updateProgressText();
                    subscribeView.setPictureType(getPictureType());
                }
            });
            // A click updates selectedTab before reporting, so reportTabClick and getPictureType
            // see the clicked tab.
            tabLayout.setOnTabClickListener(selectedTab -> {
                this.selectedTab = selectedTab;
                reportTabClick();
            });
        }
        updateTabVisibility();
        viewPager.addOnPageChangeListener(pageChangeListener);
        int position = bundleData.position;
        // For a start index above 0, the tab strip is updated in a post, after the strip has been
        // laid out. The posted task is skipped if the screen is already finishing.
        if (bundleData != null && position > 0) {
            viewPager.setCurrentItem(position, false);

            tabLayout.post(() -> {
                if (isFinishing()) {
                    return;
                }
                tabLayout.setSelectedPosition(getTabIndexOfBanner(position));

            });
        } else {
            // Index 0 is already current, so setCurrentItem would not fire a selection.
            // onPageSelected is called by hand to run the same per-page updates.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
        updateProgressText();
        // Swipe is enabled only when there is at most one banner. With two or more banners it is
        // turned off.
        setSwipeEnabled(getBannerCount() > 1 ? false : true);

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Central per-page update. It syncs the tab strip, posts a non-final GalleryPageState
        // titled with the picture URL, refreshes the progress text and picture type, and swaps the
        // contact's associate info by banner type (16, 2 or 4). Types other than those three keep
        // the previous associate info.
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            BaseDetailBannerImageInfo bannerInfo = bannerList.get(position);
            tabLayout.setSelectedPosition(getTabIndexOfBanner(position));

            GalleryPageState galleryPageState = new GalleryPageState(viewPager.getCurrentItem(),
                    false,
                    bundleData.belongActivityHashcode);
            galleryPageState.setTitle(bannerInfo.getPicUrl());
            BusProvider.post(galleryPageState);
            updateProgressText();
            subscribeView.setPictureType(getPictureType());

            if (bannerInfo.getBannerType() == 16) {
                contact.setAssociateInfo(bundleData.getVrAssociateInfo());
            }
            if (bannerInfo.getBannerType() == 2) {
                contact.setAssociateInfo(bundleData.getVideoAssociateInfo());
            }
            if (bannerInfo.getBannerType() == 4) {
                contact.setAssociateInfo(bundleData.getAssociateInfo());
            }
            // The description bar is hidden for banners with an empty description, so it never
            // shows stale text from a previous page.
            if (TextUtils.isEmpty(bannerInfo.getDesc())) {
                UIUtils.setViewVisibility(descriptionView, View.GONE);
            } else {
                UIUtils.setViewVisibility(descriptionView, View.VISIBLE);
                UIUtils.setText(descriptionView, bannerInfo.getDesc());
            }
            reportPictureShow(bannerInfo);
            updateTabVisibility();
            updateSubscribeItem(position);


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Finds the views used by the rest of the class.
     */
    protected void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        progressView = (TextView) findViewById(com.f100.android.R.id.tab_progress_indicator);
        tabLayout = (CustomTabLayout) findViewById(com.f100.android.R.id.room_indicators);
        closeButton = (TextView) findViewById(R.id.close_btn);
        navBar = (RelativeLayout) findViewById(com.f100.android.R.id.nav_bar);
        subscribeView = (SubscribeView) findViewById(R.id.subscribe_view);
        viewAllView = (TextView) findViewById(R.id.gallery_view_all);
        descriptionView = findViewById(com.f100.android.R.id.gallery_description_info_title);
        // On KitKat and later the layout draws under the status bar, so the nav bar and the
        // view-all button are pushed down by its height. The top shade is set to two 44dp bars
        // plus that height. At density 3 with a 72px status bar, that is 132*2+72 = 336px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((RelativeLayout.LayoutParams) navBar.getLayoutParams()).topMargin = UIUtils.getStatusBarHeight(getContext());
            ((RelativeLayout.LayoutParams) ((ImageView) findViewById(com.f100.android.R.id.top_shader)).getLayoutParams()).height = UIUtils.dip2Pixel(getContext(), 44) * 2+ UIUtils.getStatusBarHeight(getContext());
            ((RelativeLayout.LayoutParams) (viewAllView).getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) viewAllView.getLayoutParams()).topMargin+UIUtils.getStatusBarHeight(getContext());
        }
    }

    /**
     * Reads the extras written by start. The element type is forced to "large_picture_preview" for
     * every later report.
     */
    protected void initData() {

        bundleData = getIntent().getParcelableExtra("extra_key_bundle");
        if (bundleData != null) {
            bundleData.elementType = "large_picture_preview";
        }
        PhotoAlbum albumData = getIntent().getParcelableExtra("extra_key_images");
        // Without either parcel, there is nothing to show: the screen finishes, breakInit is
        // called, and the failure is recorded with the name of the missing part.
        if (bundleData == null || albumData == null) {
            finish();
            breakInit();
            ExceptionMonitor.ensureNotReachHere("house gallery data invalid:" + (bundleData == null ? "bundleData null" : "bannerData null"));
            return;
        }
        bannerList = PhotoAlbumHelper.buildBannerList(albumData);

        tabList = PhotoAlbumHelper.buildPhotoTabSummaries(albumData);


        //配置经纪人列表信息
        ArrayList<AgencyInfo> agencyInfoList = getIntent().getParcelableArrayListExtra("extra_key_agency_list");
        if (!Lists.isEmpty(agencyInfoList)) {
            agencyList.addAll(agencyInfoList);
        }

        // closeMorePicBtn hides the view-all entry. When it shows, a click posts
        // ValueHolder("all_pic") on the bus instead of opening anything itself.
        if (bundleData.closeMorePicBtn) {
            UIUtils.setViewVisibility(viewAllView, View.GONE);
        } else {
            UIUtils.setViewVisibility(viewAllView, View.VISIBLE);
        }
        viewAllView.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                BusProvider.post(new ValueHolder("all_pic"));
            }
        });
    }

    /**
     * Built in setupSubscribeView from bundleData and handed to the contact bar. onPageSelected
     * later replaces its associate info in place.
     */
    public Contact contact;

    /**
     * Restyles the contact bar for the dark gallery: the divider and realtor info are hidden, the
     * buttons get gray backgrounds and text, and the button container becomes transparent. It then
     * copies the reporting fields from bundleData.
     */
    private void setupSubscribeView() {
        View realtorInfoView = subscribeView.findViewById(com.f100.android.R.id.re_realtior_info);
        View dividerView = subscribeView.findViewById(R.id.divider);
        View callPhoneRootView = findViewById(com.f100.android.R.id.call_phone_rootview);
        View btnContainer = findViewById(com.f100.android.R.id.btn_container);
        View imRootView = findViewById(com.f100.android.R.id.im_rootview);
        TextView bottomIm = subscribeView.findViewById(com.f100.android.R.id.bottom_im);
        TextView bottomCall = subscribeView.findViewById(com.f100.android.R.id.bottom_call);
        PositionUtils.run(() -> dividerView.setVisibility(View.GONE));

        PositionUtils.run(() -> callPhoneRootView.setBackgroundDrawable(getResources().getDrawable(com.f100.android.R.drawable.bg_call_btn_gray)));

        PositionUtils.run(() -> imRootView.setBackgroundDrawable(getResources().getDrawable(com.f100.android.R.drawable.bg_call_btn_gray)));

        PositionUtils.run(() -> bottomIm.setTextColor(getResources().getColor(R.color.gray_5)));

        PositionUtils.run(() -> bottomCall.setTextColor(getResources().getColor(R.color.gray_5)));

        if (btnContainer != null) {
            btnContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        // bundleData.position was clamped by resolvePosition, so indexing bannerList here stays in
        // range whenever the list is not empty.
        updateSubscribeItem(bundleData.position);

        subscribeView.setRealtorPosition("phone_button");
        subscribeView.setPositionButton("report_button");
        subscribeView.setCardType(bundleData.cardType);
        subscribeView.setEnterFrom(bundleData.enterFrom);
        subscribeView.setGroupInfo(String.valueOf(bundleData.groupId), bundleData.houseType);
        subscribeView.setLogPb(bundleData.logPb);
        subscribeView.setPageType(bundleData.pageType);
        subscribeView.setRank(bundleData.rank);
        subscribeView.setTelPage(bundleData.telPage);
        subscribeView.setFormPage(bundleData.formPage);
        subscribeView.setTargetType(bundleData.targetType);
        SubscribeView.ImClue imClue = new SubscribeView.ImClue();
        imClue.clueText = String.valueOf(bundleData.imPage);
        subscribeView.setImClue(imClue);
        subscribeView.setAgencyInfoList(getAgencyList());
        subscribeView.setOnPauseListener(() -> paused);
        subscribeView.setPictureType(getPictureType());
        subscribeView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int i, int j) {

            }
        });

        // The confirmation step is installed only when the app setting enables it and houseType is
        // 1 or 8. Otherwise calls go through without the picker.
        if (AppData.s().bZ().showCallConfirmDialog() && (bundleData.houseType == 1 || bundleData.houseType == 8)) {
            subscribeView.setPhoneCallInterceptor((listener) -> {
                // The picker is created once and reused for later call attempts.
                if (neewDialog == null) {
                    neewDialog = new CallConfirmPicker();
                }

                // The picker's result is forwarded to the original listener, then a popup_click is
                // reported. A missing price or house-model option is sent as "be_null".
                neewDialog.showPicker(this, (isConfirmed, priceOption, houseModelOption) -> {
                    if (listener != null) {
                        listener.onResult(isConfirmed, priceOption, houseModelOption);
                    }

                    PositionUtils.run(() -> Report.create("popup_click")
                            .pageType(bundleData.pageType)
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom("detail_button")
                            .elementFrom("large")
                            .logPd(bundleData.logPb)
                            .groupId(bundleData.groupId)
                            .put("popup_name", "电话线索验证弹窗")
                            .put("price_type", priceOption == null ? "be_null" : priceOption.getText())
                            .put("house_model_type", houseModelOption == null ? "be_null" : houseModelOption.getText())
                            .put("click_position", "confirm")
                            .send());
                });

                // popup_show is sent right after showPicker is called, not from inside its
                // callback.
                PositionUtils.run(() -> Report.create("popup_show")
                        .pageType(bundleData.pageType)
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .enterFrom("detail_button")
                        .elementFrom("large")
                        .logPd(bundleData.logPb)
                        .groupId(bundleData.groupId)
                        .put("popup_name", "电话线索验证弹窗")
                        .send());
            });
        }
        if (subscribeView != null) {

            subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
                @Override
                public void onRealtorClick(SubscribeView view, Contact contact) {

                }

                // Reports click_im with the realtor's trace and associate info. It returns an
                // enter-from value chosen by subscribeType: new, old and rent detail each map to
                // their picview value, and any other type gives an empty string.
                @Override
                public String onRealtorItemClick(SubscribeView view, Contact contact, String subscribeType) {

                    Report.create("click_im")
                            .pageType(bundleData.pageType)
                            .cardType(bundleData.cardType)
                            .put("item_id", subscribeView.getItemId())
                            .enterFrom(bundleData.enterFrom)
                            .elementFrom("large")
                            .logPd(bundleData.logPb)
                            .rank(String.valueOf(bundleData.rank))
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                            .put("realtor_id", contact.getRealtorId())
                            .put("realtor_rank", "0")
                            .put("realtor_position", "im_button")
                            .put("picture_type", getPictureType())
                            .put("biz_trace", contact.getBizTraceStr())
                            .realtorLogPb(contact.getRealtorLogPb())
                            .associateInfo(AssociateInfoUtils.toReportInfo(contact.getAssociateInfo()))
                            .send();

                    String enterFrom = "";
                    switch (subscribeType) {
                        case "new_detail":
                            enterFrom = "app_newhouse_picview";
                            break;
                        case "old_detail":
                            enterFrom = "app_oldhouse_picview";
                            break;
                        case "rent_detail":
                            enterFrom = "app_rent_picview";
                            break;
                        default:
                    }
                    return enterFrom;
                }
            });
        }

        contact = new Contact();
        contact.setPhone(bundleData.phoneNumber);
        contact.setRealtorId(bundleData.realtorId);
        contact.setCallButtonText(bundleData.callButtonText);
        contact.setChatButtonText(bundleData.chatButtonText);
        contact.setRealtorName(bundleData.realtorName);
        contact.setRealtorAgencyName(bundleData.realtorAgencyName);
        contact.setRealtorAvatarUrl(bundleData.realtorHeadUrl);
        contact.setShowRealtorInfo(bundleData.showRealtorInfo);
        contact.setBusinessLicense(bundleData.businessLicenseUrl);
        contact.setCertificateUrl(bundleData.certificateUrl);
        contact.setChatOpenurl(bundleData.chatOpenUrl);
        contact.setChatButtonText(bundleData.chatButtonText);
        contact.setMainPageInfo(bundleData.mainPageInfo);
        contact.setBizTrace(bundleData.getBizTrace());
        contact.setEnablePhone(bundleData.isEnablePhone);
        subscribeView.setData(contact);
        // The page type sets the enter-from values for the phone and form clues. For neighborhood
        // pages the bar is made INVISIBLE, which hides it but keeps its layout space. Unlisted
        // page types keep SubscribeView's own values.
        switch (bundleData.pageType) {
            case "new_detail":
                subscribeView.setClueTelEnterFrom("app_newhouse_detail");
                subscribeView.setClueFormEnterFrom("app_newhouse_detail");

                break;
            case "old_detail":

                subscribeView.setClueTelEnterFrom("app_oldhouse_picview");
                subscribeView.setClueFormEnterFrom("app_oldhouse_picview");

                break;
            case "neighborhood_detail":

                subscribeView.setClueTelEnterFrom("app_neighborhood");
                subscribeView.setClueFormEnterFrom("app_neighborhood");
                UIUtils.setViewVisibility(subscribeView, View.INVISIBLE);
                break;
            case "rent_detail":
                subscribeView.setClueTelEnterFrom("app_renthouse");
                subscribeView.setClueFormEnterFrom("app_rent");

                break;
            default:
                break;
        }
        // The lead-show event is sent only when there is a chat URL or chat button text to show.
        if (!TextUtils.isEmpty(bundleData.chatOpenUrl) || !TextUtils.isEmpty(bundleData.chatButtonText)) {
            subscribeView.reportLeadShow(contact);
        }


        PositionUtils.run(() -> realtorInfoView.setVisibility(View.GONE));
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * Moves without animation. The progress text is refreshed here as well, because a move to the
     * index already shown does not fire onPageSelected.
     */
    private void goToPage(int position) {
        viewPager.setCurrentItem(position, false);
        updateProgressText();
    }

    protected HouseDetailGalleryPresenter newPresenter(Context context) {
        return new HouseDetailGalleryPresenter();
    }

    /**
     * Sums the counts of the tabs before selectedTab. With counts [3,5,2], tab 2 starts at 3+5 =
     * 8. A tab index past the end returns the total banner count.
     */
    private int getFirstBannerIndexOfTab(int selectedTab) {
        int tabIndex = 0;
        int bannerIndex = 0;
        for (PhotoMeta meta : tabList) {
            if (tabIndex == selectedTab) {
                break;
            }
            bannerIndex += meta.count;
            tabIndex++;
        }
        return bannerIndex;
    }

    public boolean finishingWithSlide = false;

    /**
     * Only the bundle is replaced. The album from the first intent is kept, so the new selectUrl
     * or position is resolved against the existing bannerList.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        bundleData = intent.getParcelableExtra("extra_key_bundle");
        resolvePosition();
        goToPage(bundleData.position);

        super.onNewIntent(intent);
    }


    /**
     * Inverse of getFirstBannerIndexOfTab: it walks tabs while the index lies past the current
     * tab's end. With counts [3,5,2], index 4 passes tab 0 (4>=3) and stops in tab 1 (4<8). An
     * index at or past the total returns tabList.size().
     */
    public int getTabIndexOfBanner(int bannerIndex) {
        int tabIndex = 0;
        int firstBannerIndexOfTab = 0;
        for (PhotoMeta meta : tabList) {
            if (bannerIndex >= firstBannerIndexOfTab + meta.count) {
                tabIndex++;
                firstBannerIndexOfTab += meta.count;

            } else {
                break;
            }
        }


        return tabIndex;
    }

    /**
     * Video banners give the contact bar their video id as item id. Every other banner clears it,
     * so reports never carry a previous video's id.
     */
    public void updateSubscribeItem(int position) {
        if (bannerList.get(position).getBannerType() == 2) {
            subscribeView.setElementFrom("large");
            subscribeView.setItemId(((DetailBannerVideoInfo) bannerList.get(position)).getVideoId());
        } else {
            subscribeView.setElementFrom("large");
            subscribeView.setItemId(null);
        }
    }


    /**
     * Only image-info banners are reported. Picture type comes from the selected tab, and each URL
     * is added to reportedPictureUrls after its first send.
     */
    public void reportPictureShow(BannerData bannerInfo) {
        if (bannerInfo instanceof BaseDetailBannerImageInfo) {
            String pictureUrl = ((BaseDetailBannerImageInfo) bannerInfo).getPicUrl();

            if (!reportedPictureUrls.contains(pictureUrl)) {
                Report.create("picture_show")
                        .pageType(bundleData.pageType)
                        .groupId(bundleData.groupId)
                        .put("picture_id", pictureUrl)
                        .put("show_type", "large")
                        .put("picture_type", getPictureType())
                        .elementType("large_picture_preview")
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                        .logPd(bundleData.logPb)
                        .send();
                reportedPictureUrls.add(pictureUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 2, the returned "selected_index" (default 0) is shown
        // without animation.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (data != null) {
                int position = data.getIntExtra("selected_index", 0);
                goToPage(position);
            }
        }
    }


    /**
     * Does nothing when the album has no tabs. context must be an Activity, because it is cast to
     * apply the fade-in transition. The bundle, album and agency list travel as the extras
     * initData reads back.
     */
    public static void start(Context context, BundleData bundleData,
                             PhotoAlbum albumData,
                             ArrayList<AgencyInfo> agencyInfoList) {
        if (CollectionUtils.isEmpty(albumData.tabList)) {
            return;
        }
        Intent intent = new Intent(context, HouseDetailGalleryActivityV2.class);
        intent.putExtra("extra_key_bundle", bundleData);
        intent.putExtra("extra_key_images", albumData);
        intent.putParcelableArrayListExtra("extra_key_agency_list", agencyInfoList);
        intent.putExtra("delay_override_activity_trans", true);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out);

    }


    /**
     * Created lazily on the first intercepted phone call and reused afterwards.
     */
    private CallConfirmPicker neewDialog;


}
