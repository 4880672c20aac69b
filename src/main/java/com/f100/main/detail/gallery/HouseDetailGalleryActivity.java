/*
 * Shows a full-screen, swipeable gallery of a listing's pictures and at most one video, grouped
 * into titled sections with tabs, a "title n/m" progress label and a bottom contact bar. initData
 * reads the intent extras and drops VR banners and extra videos. It groups the rest into
 * sectionMap and moves the video to the front. It uses viewAllButton, so bindViews must already
 * have run. initViews then builds the pager, tabs and bottom bar from banners and sectionMap.
 * Pager positions and tab indexes are converted by walking sectionMap in order, so banners must
 * list each section's items together and in sectionMap's order. Page changes post GalleryPageState
 * on the message bus and report each picture URL once, and pausing reports how long the current
 * picture was viewed.
 */
package com.f100.main.detail.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.helper.ValueHolder;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.f100.main.homepage.viewpager.DetailBannerVRInfo;
import com.f100.main.homepage.viewpager.DetailBannerVideoInfo;
import com.f100.main.search.config.model.Option;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.preview_thumbnail.ThumbPreviewActivity;
import com.ss.android.article.common.preview_thumbnail.model.MapIntent;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportConverter;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.BannerData;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.PositionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseDetailGalleryActivity extends SSMvpActivity<HouseDetailGalleryPresenter> {
    private SparseBooleanArray pageFlags = new SparseBooleanArray();
    /**
     * Index of the tab last selected or clicked, used as the key into tabTitles; it stays 0 until
     * a tab listener fires.
     */
    private int selectedTabIndex;
    /**
     * Tab index to section title, filled only when there is more than one section, so with a
     * single section every lookup returns null.
     */
    private HashMap<Integer, String> tabTitles = new HashMap<>();
    public ViewPager viewPager;
    private TextView tabProgressIndicator; //当前tab索引比如1/9
    public CustomTabLayout tabLayout;
    private TextView closeButton;
    private RelativeLayout navBar;
    /**
     * Picture URLs already sent as picture_show, so swiping back to a picture does not report it
     * again.
     */
    private HashSet<String> reportedPictureUrls = new HashSet<>();
    private TextView viewAllButton;
    MapIntent mapIntent;
    private TextView descriptionTitleView;
    /**
     * Section title to its banners; insertion order is the tab order and must match the order of
     * banners in the pager.
     */
    private LinkedHashMap<String, List<BannerData>> sectionMap = new LinkedHashMap<>();
    private ArrayList<AgencyInfo> agencyInfos = new ArrayList<>();
    /**
     * Thumbnails for the thumb preview screen, indexed with currentPosition, so they are expected
     * to line up with the pager pages.
     */
    List<Image> smallImages = new ArrayList<>();
    public BundleData bundleData;
    public SubscribeView subscribeView;
    //视频相关
    public DetailBannerVideoInfo videoInfo;
    /**
     * Pager contents after initData filters and reorders the banners passed in the intent.
     */
    public List<BannerData> banners = new ArrayList<>();
    private int imageCount;
    /**
     * True between onPause and the next onResume or onRestart; subscribeView reads it through the
     * listener set in setupBottomActions.
     */
    private boolean paused;
    /**
     * Updated only in onPageSelected, so it stays 0 until a page change fires.
     */
    int currentPosition;
    /**
     * When false, the tab bar is hidden even if there are several sections; initData sets it from
     * the small-image and style extras.
     */
    boolean tabsEnabled = true;
    public boolean useNewStyle;
    private String bottomTitle;
    /**
     * Set only by the close button; finish reads it to choose the exit animation, then resets it.
     */
    public boolean exitWithSlide = false;
    /**
     * Start of the current viewing span, set on each resume and used in onPause for the stay
     * duration.
     */
    private long startTimeMillis;
    /**
     * Created the first time a call needs confirmation, then reused for later calls.
     */
    public CallConfirmPicker phoneConfirmDialog;

    SparseBooleanArray getPageFlags() {
        return pageFlags;
    }

    public ArrayList<AgencyInfo> getAgencyInfos() {
        return agencyInfos;
    }

    public int getBannerCount() {
        return banners.size();
    }

    int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared here as well as in onResume, so the pause listener reports false as soon as the
        // activity restarts.
        this.paused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // The stay time reported in onPause covers only the time since the most recent resume, not
        // since the activity was created.
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Resets an out-of-range start position to the first page. Example: with 3 banners, position 5
     * or -1 becomes 0; with no banners any position becomes 0.
     */
    private void clampPosition() {
        if (bundleData.position < 0 || bundleData.position >= getBannerCount()) {
            bundleData.position = 0;
        }
    }

    /**
     * Returns null when there is only one section, because tabTitles is then empty.
     */
    public String getCurrentTabTitle() {
        return tabTitles.get(selectedTabIndex);
    }

    @Override
    protected int getContentViewLayoutId() {
        return com.f100.android.R.layout.activity_house_detail_gallery;
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish, and the slide-out animation is used
        // only when the close button set exitWithSlide.
        super.finish();
        if (exitWithSlide) {
            overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_slide_out_bottom);
            exitWithSlide = false;
        } else {
            overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out);
        }
    }

    @Override
    protected boolean getSlideEnable() {
        // Turns off the base activity's slide-to-close gesture for this screen.
        return false;
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColorRes(R.color.status_bar_color_black)
                .setIsFullscreen(true)
                .setIsUseLightStatusBar(false);
    }

    @Override
    protected void initActions() {
        // The first page raises no onPageSelected when first shown, so it is reported here. A
        // start position above 0 is instead reported through onPageSelected, because setupPager
        // adds the listener before it calls setCurrentItem.
        if (!Lists.isEmpty(banners) && bundleData.position == 0) {
            reportPictureShow(banners.get(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeView != null) {
            subscribeView.clearOnPauseListener();
        }
        // Posts a GalleryPlaceholder event on the bus when the gallery is destroyed, after the
        // realtor bar's pause listener is removed.
        BusProvider.post(new GalleryPlaceholder());
    }

    @Override
    protected void initViews() {

        closeButton.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View v) {
                // Marks this exit for the slide-down animation chosen in finish.
                exitWithSlide = true;
                finish();
            }
        });
        // Pager and tabs are set up before the bottom bar, because setupBottomActions reads the
        // current tab title for its picture type.
        setupPager();
        setupBottomActions();
        if (TextUtils.isEmpty(bottomTitle)) {
            UIUtils.setViewVisibility(descriptionTitleView, View.GONE);
        } else {
            UIUtils.setViewVisibility(descriptionTitleView, View.VISIBLE);
            UIUtils.setText(descriptionTitleView, bottomTitle);
        }
    }

    /**
     * Reports a tab click using the first banner of the selected section. Only image banners are
     * reported, and any exception here, such as an index out of range, is printed and ignored.
     */
    private void reportTabClick() {
        try {
            int pos = getBannerIndexForTab(selectedTabIndex);
            BannerData bannerData = banners.get(pos);
            if (!(bannerData instanceof BaseDetailBannerImageInfo)) {
                return;
            }
            Report.create("click_tab")
                    .pageType(bundleData.pageType)
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .elementType("big_photo_album")
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .put("picture_id", ((BaseDetailBannerImageInfo) bannerData).getPicUrl())
                    .put("tab_name", getCurrentTabTitle())
                    .eventTrackingId("107651")
                    .enterFrom(bundleData.enterFrom)
                    .logPd(bundleData.logPb)
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tab bar is shown only when there are at least two sections and tabsEnabled is true;
     * otherwise it is hidden.
     */
    public void updateTabVisibility() {
        if (sectionMap.keySet().size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        if (!tabsEnabled) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the sections in order and subtracts each section's size until the position falls
     * inside one. The label is the section title followed directly by the 1-based index within
     * that section and the section size.
     */
    public void updateProgressIndicator() {
        int pos = viewPager.getCurrentItem();
        if (pos < 0) {
            return;
        }
        int countInSection = 0;
        String currentTitle = "";
        boolean found = false;
        for (HashMap.Entry<String, List<BannerData>> entry : sectionMap.entrySet()) {
            currentTitle = entry.getKey();
            countInSection = entry.getValue().size();
            // Example: sections A(3) and B(5) with current item 4. A gives 4-3=1, which is not
            // below 0, so pos becomes 1. B gives 1-5<0, so the label reads "B2/5".
            if (pos - entry.getValue().size() < 0) {
                found = true;
                break;
            } else {
                pos -= entry.getValue().size();
            }
        }
        // past the last section: show the first item of the last section
        if (!found) {
            pos = 0;
        }

        // When no section matched, currentTitle and countInSection still hold the last section's
        // values, so the label shows item 1 of the last section.
        UIUtils.setText(tabProgressIndicator, currentTitle + (pos + 1) + "/" + countInSection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Only when leaving the gallery on a page other than the one it opened on, posts
        // GalleryPageState with the true flag and the caller's activity hash code, so the opener
        // can tell which page the gallery ended on.
        if (isFinishing() && viewPager.getCurrentItem() != bundleData.position) {
            BusProvider.post(new GalleryPageState(viewPager.getCurrentItem(), true, bundleData.belongActivityHashcode));
        }
        //退出大图时上报停留在看的大图
        if (!Lists.isEmpty(banners) && banners.size() > viewPager.getCurrentItem() && banners.get(viewPager.getCurrentItem()) instanceof BaseDetailBannerImageInfo) {
            // The size check and instanceof check come first, so a video page or an out-of-range
            // index sends no stay report. The duration is the time since the last onResume.
            BaseDetailBannerImageInfo bannerImageInfo = (BaseDetailBannerImageInfo) banners.get(viewPager.getCurrentItem());
            ReportHelper.reportPictureLargeStay(bundleData.pageType, bundleData.groupId
                    , bannerImageInfo.getPicUrl(), "large", bundleData.logPb, System.currentTimeMillis() - startTimeMillis);
        }
    }

    private void setupPager() {
        // A state pager adapter whose page count always follows the current size of banners.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return getBannerCount();
            }

            // Video pages are built from the single kept videoInfo rather than from the banner at
            // that position, and all other pages are cast to image banners.
            @Override
            public Fragment getItem(int position) {
                // banner type 2 is the video banner
                if (banners.get(position).getBannerType() == 2) {
                    return HouseDetailGalleryVideoFragment.newInstance(videoInfo, bundleData, position);
                } else {
                    return HouseDetailImageGalleryFragment.newInstance((BaseDetailBannerImageInfo) banners.get(position), position, bundleData);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The base removal is skipped for the video page, so its fragment is not removed
                // when it scrolls out of the pager's range.
                if (banners.get(position).getBannerType() == 2) {
                    return;
                } else {
                    super.destroyItem(container, position, object);
                }
            }
        });
        // Tabs are built only for two or more sections, each labelled with its title and item
        // count, for example "A(3)". tabTitles is keyed by the same indexes.
        if (sectionMap.size() > 1) {
            Iterator iterator = sectionMap.entrySet().iterator();
            int position = 0;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                tabLayout.addTab(tabLayout.newTab().setText(entry.getKey() + "(" + ((List<BannerData>) entry.getValue()).size() + ")"));
                tabTitles.put(position, (String) entry.getKey());
                position++;
            }
            // Moves the pager only if the current page is not already in the chosen tab. A tab
            // selected because the page changed therefore does not jump back to the first item of
            // its section.
            tabLayout.setOnTabSelectedListener(index -> {
                selectedTabIndex = index;
                if (getTabIndexForBanner(viewPager.getCurrentItem()) != index) {
                    viewPager.setCurrentItem(getBannerIndexForTab(index), false);
                    updateProgressIndicator();
                    subscribeView.setPictureType(getCurrentTabTitle());
                }
            });
            // Records the clicked index before reporting, because reportTabClick reads
            // selectedTabIndex.
            tabLayout.setOnTabClickListener(index -> {
                selectedTabIndex = index;
                reportTabClick();
            });
        }
        updateTabVisibility();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps the tab, bus listeners, label, picture type, show report, tab visibility and
            // realtor bar element in step with the page now shown.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                BannerData bannerData = banners.get(position);
                tabLayout.selectTab(getTabIndexForBanner(position));
                BusProvider.post(new GalleryPageState(viewPager.getCurrentItem(), false, bundleData.belongActivityHashcode));
                updateProgressIndicator();
                subscribeView.setPictureType(getCurrentTabTitle());
                reportPictureShow(bannerData);
                updateTabVisibility();
                updateElementForPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // A start page of 0 needs no jump. The tab selection is posted to the tab layout's queue
        // so it runs after the tabs are laid out, and it is skipped if the activity is already
        // finishing.
        if (bundleData != null && bundleData.position > 0) {
            viewPager.setCurrentItem(bundleData.position, false);
            tabLayout.post(() -> {
                if (isFinishing()) {
                    return;
                }
                tabLayout.selectTab(getTabIndexForBanner(bundleData.position));
            });
        }
        // Set explicitly because a start page of 0 raises no onPageSelected.
        updateProgressIndicator();
        // The base swipe setting is turned on only when there is at most one banner.
        setSwipeEnabled(getBannerCount() <= 1);
    }

    @Override
    protected void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        tabProgressIndicator = findViewById(com.f100.android.R.id.tab_progress_indicator);
        tabLayout = findViewById(com.f100.android.R.id.room_indicators);
        closeButton = findViewById(R.id.close_btn);
        navBar = findViewById(com.f100.android.R.id.nav_bar);
        subscribeView = (SubscribeView) findViewById(R.id.subscribe_view);
        viewAllButton = findViewById(R.id.gallery_view_all);
        descriptionTitleView = findViewById(com.f100.android.R.id.gallery_description_info_title);
        // From API 19 the layout draws under the status bar, so the nav bar and view-all button
        // are pushed down by its height. The top shader is sized to two 44dp bars plus the status
        // bar; for example, at 2x density with a 48px status bar that gives 88*2+48 = 224px.
        if (Build.VERSION.SDK_INT >= 19) {
            ((RelativeLayout.LayoutParams) navBar.getLayoutParams()).topMargin = UIUtils.getStatusBarHeight(getContext());
            ((RelativeLayout.LayoutParams) ((ImageView) findViewById(com.f100.android.R.id.top_shader)).getLayoutParams()).height = UIUtils.dip2Pixel(getContext(), 44) * 2 + UIUtils.getStatusBarHeight(getContext());
            ((RelativeLayout.LayoutParams) viewAllButton.getLayoutParams()).topMargin += UIUtils.getStatusBarHeight(getContext());
        }
    }

    @Override
    protected void initData() {
        // Both the bundle and the banner list are required. Without either one, the screen
        // finishes, stops the rest of initialisation and reports which extra was missing.
        bundleData = getIntent().getParcelableExtra("extra_key_bundle");
        ArrayList<BannerData> bannerData = (ArrayList) getIntent().getParcelableArrayListExtra("extra_key_images");
        useNewStyle = getIntent().getBooleanExtra("use_new_style", false);
        bottomTitle = getIntent().getStringExtra("extra_key_bottom_title");
        if (bundleData == null || bannerData == null) {
            finish();
            breakInit();
            String msg = "house gallery data invalid:" + (bundleData == null ? "bundleData null" : "bannerData null");
            ExceptionMonitor.ensureNotReachHere(msg);
            return;
        }
        // Works on a copy in banners, so removing and reordering items does not touch the caller's
        // list.
        this.banners.addAll(bannerData);
        List<BannerData> deleteList = new ArrayList<>();
        int deleteCount = 0;
        int index = 0;
        //数组分类
        for (BannerData data : banners) {
            // VR banners are dropped. Those before the requested position are counted, because
            // their removal shifts it.
            if (data instanceof DetailBannerVRInfo) {
                // Example: opened at position 5 with VR banners at indexes 1 and 3, deleteCount
                // becomes 2; a VR banner after position 5 is dropped but does not shift the start
                // page.
                if (index < bundleData.position) {
                    deleteCount++;
                }
                deleteList.add(data);
            } else if (data instanceof DetailBannerVideoInfo) {
                // Only the first video is kept and given its own section; every later video is
                // dropped.
                if (videoInfo == null) {
                    videoInfo = (DetailBannerVideoInfo) data;
                    sectionMap.put("视频", new ArrayList<>());
                    sectionMap.get("视频").add(data);
                } else {
                    deleteList.add(data);
                }
            } else if (data instanceof BaseDetailBannerImageInfo) {
                // Images are grouped by type name, and a new section is created the first time a
                // type appears, so section order follows first appearance.
                String typeName = ((BaseDetailBannerImageInfo) data).getTypeName();
                if (!sectionMap.containsKey(typeName)) {
                    sectionMap.put(typeName, new ArrayList<>());
                }
                sectionMap.get(typeName).add(data);
                // Counted here but not read anywhere in this class.
                imageCount++;
            }
            index++;
        }
        // The agency list is optional, and an empty or missing list leaves agencyInfos empty.
        ArrayList<AgencyInfo> agencyInfoList = (ArrayList) getIntent().getParcelableArrayListExtra("extra_key_agency_list");
        if (!Lists.isEmpty(agencyInfoList)) {
            this.agencyInfos.addAll(agencyInfoList);
        }
        mapIntent = (MapIntent) getIntent().getSerializableExtra("group_info");
        // The view-all button is shown whenever small images are passed; the new style keeps the
        // tabs, while the old style hides them.
        ArrayList<Image> imgList = (ArrayList<Image>) getIntent().getSerializableExtra("small_images");
        if (imgList != null) {
            if (useNewStyle) {
                tabsEnabled = true;
                UIUtils.setViewVisibility(viewAllButton, View.VISIBLE);
            } else {
                tabsEnabled = false;
                UIUtils.setViewVisibility(viewAllButton, View.VISIBLE);
            }
            smallImages.addAll(imgList);
            viewAllButton.setOnClickListener(new ClickListenerAdapter() {
                @Override
                public void doClick(View v) {
                    // The new style posts a ValueHolder with "all_pic" on the bus. The old style
                    // opens the thumb preview with request code 2, whose chosen index comes back
                    // in onActivityResult.
                    if (useNewStyle) {
                        BusProvider.post(new ValueHolder("all_pic"));
                    } else {
                        Intent intent = new Intent(HouseDetailGalleryActivity.this, ThumbPreviewActivity.class);
                        intent.putExtra("small_images", (Serializable) smallImages);
                        intent.putExtra("extra_group_info", mapIntent);
                        intent.putExtra("group_id", bundleData.groupId);
                        intent.putExtra("page_type", bundleData.pageType);
                        intent.putExtra("log_pb", bundleData.logPb);
                        intent.putExtra("enter_from", "detail_gallery");
                        intent.putExtra("picture_id", smallImages.get(currentPosition).url);
                        startActivityForResult(intent, 2);
                        // The preview is started before this check, so the gallery report is the
                        // only step that depends on the current thumbnail not being null.
                        if (Lists.notEmpty(smallImages) && smallImages.get(currentPosition) != null) {
                            ReportHelper.reportPictureGallory(bundleData.pageType, bundleData.groupId, smallImages.get(currentPosition).url, bundleData.logPb);
                        }
                    }
                }
            });
        }
        // The kept video is moved to the front of the pager, and its section to the front of
        // sectionMap.
        if (videoInfo != null && banners.indexOf(videoInfo) != 0) {
            banners.remove(videoInfo);
            banners.add(0, videoInfo);
            LinkedHashMap<String, List<BannerData>> orderedSections = new LinkedHashMap<>();
            orderedSections.put("视频", sectionMap.remove("视频"));
            orderedSections.putAll(sectionMap);
            sectionMap = orderedSections;
        }
        // VR banners and extra videos are removed only after the loop, because removing them from
        // banners while iterating it would break the for-each loop.
        banners.removeAll(deleteList);
        // Only VR banners shift the start position, since dropped extra videos are not counted in
        // deleteCount.
        if (deleteCount > 0) {
            // Only VR banners before the requested position count. Example: opened at position 5
            // with 2 VR banners before it gives 3. The result never goes below 0.
            bundleData.position = Math.max(0, bundleData.position - deleteCount);
        }
        // Runs after filtering, so the position is checked against the final banner count.
        clampPosition();
    }

    private void setupBottomActions() {
        // The bottom bar is a shared SubscribeView restyled for the dark gallery, with its realtor
        // info row and divider hidden and its call and chat buttons greyed.
        View bottomInfoView = subscribeView.findViewById(com.f100.android.R.id.re_realtior_info);
        View bottomDiv = subscribeView.findViewById(R.id.divider);
        View callBtn = findViewById(com.f100.android.R.id.call_phone_rootview);
        View btnContainer = findViewById(com.f100.android.R.id.btn_container);
        View bottomChat = findViewById(com.f100.android.R.id.im_rootview);
        TextView imText = subscribeView.findViewById(com.f100.android.R.id.bottom_im);
        TextView callText = subscribeView.findViewById(com.f100.android.R.id.bottom_call);
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                bottomDiv.setVisibility(View.GONE);
            }
        });
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                callBtn.setBackgroundDrawable(getResources().getDrawable(com.f100.android.R.drawable.bg_call_btn_gray));
            }
        });
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                bottomChat.setBackgroundDrawable(getResources().getDrawable(com.f100.android.R.drawable.bg_call_btn_gray));
            }
        });
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                imText.setTextColor(getResources().getColor(R.color.gray_5));
            }
        });
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                callText.setTextColor(getResources().getColor(R.color.gray_5));
            }
        });
        // The button container may not exist in the layout, so it is checked for null before its
        // background is cleared.
        if (btnContainer != null) {
            btnContainer.setBackgroundColor(0);
        }
        // Sets the element and item id for the start page, because no onPageSelected fires for it.
        updateElementForPosition(bundleData.position);
        subscribeView.setRealtorPosition("phone_button");
        subscribeView.setPositionButton("report_button");
        subscribeView.setCardType(bundleData.cardType);
        subscribeView.setEnterFrom(bundleData.enterFrom);
        subscribeView.setGroupInfo((String.valueOf(bundleData.groupId)), bundleData.houseType);
        subscribeView.setLogPb(bundleData.logPb);
        subscribeView.setPageType(bundleData.pageType);
        subscribeView.setRank(bundleData.rank);
        subscribeView.setTelPage(bundleData.telPage);
        subscribeView.setFormPage(bundleData.formPage);
        subscribeView.setTargetType(bundleData.targetType);
        SubscribeView.ImClue clue = new SubscribeView.ImClue();
        clue.clueText = String.valueOf(bundleData.imPage);
        subscribeView.setImClue(clue);
        subscribeView.setAgencyInfoList(getAgencyInfos());
        // subscribeView asks this activity whether it is paused through the paused flag instead of
        // receiving lifecycle calls.
        subscribeView.setOnPauseListener(() -> paused);
        subscribeView.setPictureType(getCurrentTabTitle());
        subscribeView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int result, int reason) {
            }
        });
        // The call confirmation popup is used only when the app setting enables it and the house
        // type is 1 or 8; otherwise calls go through subscribeView's default handling.
        if (AppData.getInstance().getAppSettings().showCallConfirmDialog()
                && (bundleData.houseType == 1 || bundleData.houseType == 8)) {
            subscribeView.setPhoneCallInterceptor(new CallConfirmPicker.PickerHost() {
                @Override
                public void setResultListener(CallConfirmPicker.ResultListener resultListener) {
                    // Created once on the first intercepted call and reused afterwards.
                    if (phoneConfirmDialog == null) {
                        phoneConfirmDialog = new CallConfirmPicker();
                    }
                    phoneConfirmDialog.showPicker(HouseDetailGalleryActivity.this, new CallConfirmPicker.ResultListener() {
                        @Override
                        public void onResult(boolean confirm, Option price, Option type) {
                            // Passes the user's choice back to subscribeView before reporting the
                            // confirm click. A missing price or type option is reported as
                            // "be_null".
                            if (resultListener != null) {
                                resultListener.onResult(confirm, price, type);
                            }
                            PositionUtils.execute((Runnable) () -> Report.create("popup_click")
                                    .pageType(bundleData.pageType)
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .enterFrom("detail_button")
                                    .elementFrom("large")
                                    .logPd(bundleData.logPb)
                                    .groupId(bundleData.groupId)
                                    .put("popup_name", "电话线索验证弹窗")
                                    .put("price_type", price == null ? "be_null" : price.getText())
                                    .put("house_model_type", type == null ? "be_null" : type.getText())
                                    .put("click_position", "confirm")
                                    .send());
                        }
                    });
                    // The show event is reported right after the popup is requested, independent
                    // of what the user picks.
                    PositionUtils.execute((Runnable) () -> Report.create("popup_show")
                            .pageType(bundleData.pageType)
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .enterFrom("detail_button")
                            .elementFrom("large")
                            .logPd(bundleData.logPb)
                            .groupId(bundleData.groupId)
                            .put("popup_name", "电话线索验证弹窗")
                            .send());
                }
            });
        }
        if (subscribeView != null) {
            subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
                @Override
                public String onRealtorItemClick(SubscribeView subscribeView, Contact realtors, String enterFrom) {
                    Report.create("click_im")
                            .pageType(bundleData.pageType)
                            .cardType(bundleData.cardType)
                            .put("item_id", HouseDetailGalleryActivity.this.subscribeView.getItemId())
                            .enterFrom(bundleData.enterFrom)
                            .elementFrom("large")
                            .logPd(bundleData.logPb)
                            .rank(String.valueOf(bundleData.rank))
                            .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                            .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                            .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                            .put("realtor_id", realtors.getRealtorId())
                            .put("realtor_rank", "0")
                            .put("realtor_position", "im_button")
                            .put("picture_type", getCurrentTabTitle())
                            .put("biz_trace", realtors.getBizTraceStr())
                            .realtorLogPb(realtors.getRealtorLogPb())
                            .associateInfo(AssociateInfoUtils.toReportInfo(realtors.getAssociateInfo()))
                            .send();
                    String result = "";
                    switch (enterFrom) {
                        case "new_detail":
                            result = "app_newhouse_picview";
                            break;
                        case "rent_detail":
                            result = "app_rent_picview";
                            break;
                        case "old_detail":
                            result = "app_oldhouse_picview";
                            break;
                    }
                    return result;
                }

                @Override
                public void onRealtorClick(SubscribeView subscribeView, Contact realtors) {

                }
            });
        }
        Contact realtor;
        // Builds the realtor shown in the bottom bar entirely from fields carried in the bundle.
        realtor = new Contact();
        realtor.setPhone(bundleData.phoneNumber);
        realtor.setRealtorId(bundleData.realtorId);
        realtor.setCallButtonText(bundleData.callButtonText);

        realtor.setChatButtonText(bundleData.chatButtonText);
        realtor.setRealtorName(bundleData.realtorName);
        realtor.setRealtorAgencyName(bundleData.realtorAgencyName);
        realtor.setRealtorAvatarUrl(bundleData.realtorHeadUrl);
        realtor.setShowRealtorInfo(bundleData.showRealtorInfo);
        realtor.setBusinessLicense(bundleData.businessLicenseUrl);
        realtor.setCertificateUrl(bundleData.certificateUrl);
        realtor.setChatOpenurl(bundleData.chatOpenUrl);
        realtor.setChatButtonText(bundleData.chatButtonText);
        realtor.setMainPageInfo(bundleData.mainPageInfo);
        realtor.setBizTrace(bundleData.getBizTrace());
        realtor.setEnablePhone(bundleData.isEnablePhone);
        realtor.setAssociateInfo(bundleData.getAssociateInfo());

        subscribeView.setData(realtor);
        // Chooses the clue sources for phone and form leads by page type. The neighborhood page
        // also makes the bar invisible while keeping its layout space, and other page types leave
        // the clue sources unset.
        switch (bundleData.pageType) {
            case "new_detail":
                subscribeView.setClueTelEnterFrom("app_newhouse_detail");
                subscribeView.setClueFormEnterFrom("app_newhouse_detail");
                break;
            case "old_detail":
                subscribeView.setClueTelEnterFrom("app_oldhouse_picview");
                subscribeView.setClueFormEnterFrom("app_oldhouse_picview");
                break;
            case "rent_detail":
                subscribeView.setClueTelEnterFrom("app_renthouse");
                subscribeView.setClueFormEnterFrom("app_rent");
                break;
            case "neighborhood_detail":
                subscribeView.setClueTelEnterFrom("app_neighborhood");
                subscribeView.setClueFormEnterFrom("app_neighborhood");
                UIUtils.setViewVisibility(subscribeView, View.INVISIBLE);
                break;
        }
        // A lead show is reported only when the bundle carries a chat link or chat button text.
        if (!TextUtils.isEmpty(bundleData.chatOpenUrl) || !TextUtils.isEmpty(bundleData.chatButtonText)) {
            subscribeView.reportLeadShow(realtor);
        }
        PositionUtils.execute(new Runnable() {
            @Override
            public void run() {
                bottomInfoView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected MvpPresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    /**
     * The label is refreshed explicitly because ViewPager raises onPageSelected only when the item
     * actually changes.
     */
    private void jumpToPosition(int position) {
        viewPager.setCurrentItem(position, false);
        updateProgressIndicator();
    }

    protected HouseDetailGalleryPresenter newPresenter(Context context) {
        return new HouseDetailGalleryPresenter();
    }

    /**
     * Only the bundle is replaced. The banners from the first launch are kept, and the new
     * position is clamped against them before the jump.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        bundleData = intent.getParcelableExtra("extra_key_bundle");
        clampPosition();
        jumpToPosition((bundleData.position));
        super.onNewIntent(intent);
    }


    /**
     * Returns the pager index of the first item in a tab by summing the sizes of the sections
     * before it. Example: sections A(3), B(5), C(2) and tab 2 give 3+5 = 8; a tab index past the
     * end gives the total item count.
     */
    private int getBannerIndexForTab(int tabIndex) {
        int count = 0;
        int sum = 0;
        for (HashMap.Entry<String, List<BannerData>> entry : sectionMap.entrySet()) {
            if (count == tabIndex) {
                break;
            }
            sum += entry.getValue().size();
            count++;
        }
        return sum;
    }

    /**
     * Returns the tab whose range holds the given pager index. With sections A(3), B(5), C(2),
     * index 4 is not below 3 but is below 8, so it gives tab 1; an index of 10 or more gives 3,
     * one past the last tab.
     */
    public int getTabIndexForBanner(int bannerIndex) {
        int sum = 0;
        int index = 0;
        for (HashMap.Entry<String, List<BannerData>> entry : sectionMap.entrySet()) {
            if (bannerIndex < entry.getValue().size() + sum) {
                break;
            }
            sum += entry.getValue().size();
            index++;
        }
        return index;
    }

    /**
     * Out-of-range positions are ignored. Video pages tag the realtor bar with "video" and the
     * video id, and image pages use "large" with no item id.
     */
    public void updateElementForPosition(int position) {
        if (position >= getBannerCount()) {
            return;
        }
        if (banners.get(position).getBannerType() == 2) {
            subscribeView.setElementFrom("video");
            subscribeView.setItemId(videoInfo.getVideoId());
        } else {
            subscribeView.setElementFrom("large");
            subscribeView.setItemId(null);
        }
    }

    /**
     * Only image banners are reported, and only once per picture URL. The URL is recorded after
     * the event is sent, and the picture type may be null when there are no tabs.
     */
    public void reportPictureShow(BannerData bannerData) {
        if (bannerData instanceof BaseDetailBannerImageInfo) {
            String pictureId = ((BaseDetailBannerImageInfo) bannerData).getPicUrl();
            if (reportedPictureUrls.contains(pictureId)) {
                return;
            }
            Report.create("picture_show")
                    .pageType(bundleData.pageType)
                    .groupId(bundleData.groupId)
                    .put("picture_id", pictureId)
                    .put("show_type", "large")
                    .put("picture_type", getCurrentTabTitle())
                    .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                    .searchId(ReportConverter.getSearchIdFromLogPb(bundleData.logPb))
                    .logPd(bundleData.logPb)
                    .send();
            reportedPictureUrls.add(pictureId);
        }
    }

    void shareVideo(String videoId) {
        // Both share beans are required. The report bean in the bundle is modified in place so
        // that the share reports the video as the element.
        if (bundleData.shareReportBean == null || bundleData.commonShareBean == null) {
            return;
        }
        bundleData.shareReportBean.setElementFrom("video");
        bundleData.shareReportBean.setItemId(videoId);

        IShareService iShareService = ServiceProvider.getShareService();
        if (iShareService == null) {
            return;
        }
        iShareService.setShareReportBean(bundleData.shareReportBean);

        // The conversation list is refreshed before its count is read, and the IM share option is
        // added only when at least one conversation exists and the bundle carries an IM share
        // bean.
        IConversationManager iConversationManager = ServiceProvider.getConversationManager();
        if (iConversationManager != null) {
            iConversationManager.refreshConversationList();

            if (iConversationManager.getConversationCount() > 0 && bundleData.imShareBean != null) {
                iShareService.setImShareBean(bundleData.imShareBean);
            }
        }

        iShareService.showShareDialog(this, bundleData.commonShareBean);
        HouseDetailUtils.reportShareClick(bundleData.shareReportBean.getPageType(), bundleData.shareReportBean.getCardType(),
                bundleData.shareReportBean.getEnterFrom(), bundleData.shareReportBean.getElementFrom(),
                bundleData.shareReportBean.getRank(), bundleData.shareReportBean.getLogPb(), bundleData.shareReportBean.getOriginFrom(),
                bundleData.shareReportBean.getOriginSearchId(), subscribeView.getItemId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 2 from the thumb preview; a missing selected_index jumps to
        // page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && data != null) {
            int pos = data.getIntExtra("selected_index", 0);
            jumpToPosition(pos);
        }
    }

    public static void start(Context context, BundleData extras, ArrayList<BannerData> bannerData, ArrayList<AgencyInfo> agencyInfoList) {
        // Same as startWithTitle with no bottom title.
        startWithTitle(context, extras, bannerData, agencyInfoList, null);
    }

    /**
     * Does nothing for a null or empty banner list. The context must be an Activity, because it is
     * cast to one to apply the fade transition after starting the gallery.
     */
    public static void startWithTitle(Context context, BundleData extras, ArrayList<BannerData> bannerData, ArrayList<AgencyInfo> agencyInfoList, String title) {
        if (CollectionUtils.isEmpty(bannerData)) {
            return;
        }
        Intent intent = new Intent(context, HouseDetailGalleryActivity.class);
        intent.putExtra("extra_key_bundle", extras);
        intent.putParcelableArrayListExtra("extra_key_images", (ArrayList) bannerData);
        intent.putParcelableArrayListExtra("extra_key_agency_list", (ArrayList) agencyInfoList);
        intent.putExtra("delay_override_activity_trans", true);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_key_bottom_title", title);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out);
    }
}
