/*
 * Shows a house's pictures as a four-column thumbnail grid split into groups by heading rows, with
 * optional category tabs and a realtor contact bar at the bottom. onCreate runs initViews, which
 * builds the grid, span rules and adapter, before initData. initData flattens the intent's
 * GroupInfo list into thumbnailItems, merges groups that share a root type into tabGroups, adds
 * tabs and then sets up the subscribe view from BundleData. Tabs and scrolling stay in step
 * through currentTab and tabClicked: a tab tap jumps the grid to that group's first row, and
 * scrolling selects the tab of the first visible item unless the scroll came from a tap. onResume
 * and onPause time each visible period and report how long it lasted.
 */
package com.f100.main.detail.headerview.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.adapter.MultiTypeAdapter;
import com.f100.associate.AssociateInfoUtils;
import com.f100.house_service.service.DialogDismissListener;
import com.f100.housedetail.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.customview.neew.CallConfirmPicker;
import com.f100.main.detail.gallery.BundleData;
import com.f100.main.detail.headerview.preview.event.ImageItem;
import com.f100.main.detail.headerview.preview.event.PhotoItem;
import com.f100.main.detail.headerview.preview.event.PreviewItem;
import com.f100.main.detail.headerview.preview.event.VideoItem2;
import com.f100.main.detail.headerview.preview.event.VrItem;
import com.f100.main.detail.v2.neew.GroupInfo;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.ss.android.account.AccountHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.report.Report;
import com.ss.android.common.util.report.ReportGlobalData;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.newmedia.activity.BaseLayoutActivity;
import com.ss.android.uilib.CustomTabLayout;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;
import java.util.List;

public class HousePhotoAlbumActivity extends BaseLayoutActivity {
    private RecyclerView thumbnailList;
    private TextView backView;
    public CustomTabLayout tabLayout;
    private ArrayList<GroupInfo> groupInfos;
    public ArrayList<GroupInfo> tabGroups = new ArrayList<>();
    public List<PreviewItem> thumbnailItems;
    public MultiTypeAdapter adapter;
    private String titleText;
    private TextView titleView;
    private String pageType;
    /**
     * This default stays only until initData; when the intent has extras it is overwritten, even
     * with null.
     */
    private String groupId = "be_null";
    private String elementType = "photo_album";
    private String logPb;
    private String enterFrom;
    /**
     * Index into tabGroups of the tab currently selected.
     */
    public int currentTab = 0;
    /**
     * A tab tap sets this so that the next onScrolled does not move the selection to another tab;
     * onScrolled clears it each time it runs.
     */
    public boolean tabClicked = false;
    private String pictureId;
    public SubscribeView subscribeView;
    public CallConfirmPicker phoneDialog;
    public BundleData bundleData;
    private long enterTime;
    /**
     * Read by the subscribe view through the listener passed to setOnPauseListener.
     */
    private boolean paused;

    /**
     * Selects the tab whose root type matches the first visible item. For example, if that item
     * belongs to type B at tab index 1 while currentTab is 0 and no tap is pending, currentTab
     * becomes 1 and tab 1 is selected. With a single tab group the only match is index 0, which
     * equals the starting currentTab, so the hidden tab layout is never changed.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // initData gives every thumbnail item its group's root type, so each item can be
            // matched against a tab.
            String groupType = thumbnailItems.get(firstPosition).getGroupType();

            for (int i = 0; i < tabGroups.size(); i++) {
                if (tabGroups.get(i).getRootGroupType().equals(groupType)) {
                    if (currentTab != i && !tabClicked) {
                        currentTab = i;
                        tabLayout.selectTab(currentTab);
                    }
                }
            }
            // Cleared whether or not a match was found, so a tap suppresses re-selection for only
            // one onScrolled call.
            tabClicked = false;
            super.onScrolled(recyclerView, dx, dy);
        }
    };



    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of a visible period; onPause reports the time elapsed since this moment.
        enterTime = System.currentTimeMillis();
        paused = false;
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(false).setStatusBarColorInt(Color.WHITE).setIsUseLightStatusBar(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The reported stay is in milliseconds, measured from onResume; for example, a pause 5000
        // ms after resume reports 5000.
        ReportHelper.reportPictureGalloryStay(pageType, groupId, pictureId, logPb, System.currentTimeMillis() - enterTime);
    }

    private void initViews() {
        backView = findViewById(R.id.preview_thumbnail_title_back);
        titleView = findViewById(R.id.preview_thumbnail_title);
        tabLayout = findViewById(com.f100.android.R.id.room_indicators);
        thumbnailList = findViewById(R.id.preview_thumbnail_list);
        subscribeView = findViewById(R.id.subscribe_view);
        // The grid has four spans. Heading rows (VideoItem2) take all four so that each group
        // title sits on its own row, and every other item fills one cell. The lookup reads adapter
        // at layout time, and adapter is assigned further down in this method, before any layout
        // happens.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData().get(position) instanceof VideoItem2) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        // The adapter's holder classes cover heading rows, video, VR and image items.
        adapter = MultiTypeAdapter.create(new Class[]{HousePhotoAlbumTitleViewHolder.class, HousePhotoAlbumVideoViewHolder.class, HousePhotoAlbumVrViewHolder.class, HousePhotoAlbumImageViewHolder.class});
        tabLayout.setHideIndicator(true);
        thumbnailList.setAdapter((RecyclerView.Adapter) adapter);
        thumbnailList.setLayoutManager(gridLayoutManager);
        backView.setOnClickListener(v -> finish());
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // All values come from the intent extras. If groupInfos stays null, no items are built
            // and no tabs are added.
            groupInfos = (ArrayList<GroupInfo>) getIntent().getExtras().getSerializable("extra_group_info");
            pageType = getIntent().getStringExtra("page_type");
            groupId = getIntent().getStringExtra("group_id");
            logPb = getIntent().getStringExtra("log_pb");
            pictureId = getIntent().getStringExtra("picture_id");
            enterFrom = getIntent().getStringExtra("enter_from");
            titleText = getIntent().getStringExtra("title_text");
            bundleData = getIntent().getParcelableExtra("extra_key_bundle");
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        thumbnailItems = new ArrayList<>();
        if (groupInfos != null) {
            for (GroupInfo groupInfo : groupInfos) {

                String typeName = groupInfo.getGroupName();
                int nums = groupInfo.getGroupSize();
                VideoItem2 videoItem;
                // A heading gets a count suffix only when the group name equals its root type. For
                // example, name X with root type X and size 6 gives "X(6)", while a subgroup shows
                // only its name.
                if (groupInfo.getGroupName().equals(groupInfo.getRootGroupType())) {
                    videoItem = new VideoItem2(typeName + "(" + nums + ")");
                } else {
                    videoItem = new VideoItem2(typeName);
                }
                videoItem.setGroupType(groupInfo.getRootGroupType());
                thumbnailItems.add(videoItem);

                List<BaseDetailBannerImageInfo> groupItems = groupInfo.getGroupItems();
                // Banner type 2 becomes an ImageItem, 16 becomes a VrItem that also carries the
                // click URL, and any other type becomes a PhotoItem. Each item is tagged with the
                // group's root type so that tabs and scrolling can find it.
                for (int i = 0; i < groupItems.size(); i++) {
                    BaseDetailBannerImageInfo item = groupItems.get(i);
                    if (item.getBannerType() == 2) {
                        ImageItem imageItem = new ImageItem(item.getPicUrl());
                        imageItem.setGroupType(groupInfo.getRootGroupType());
                        thumbnailItems.add(imageItem);
                    } else if (item.getBannerType() == 16) {
                        VrItem vrItem = new VrItem(item.getPicUrl(), item.getClickUlr());
                        vrItem.setGroupType(groupInfo.getRootGroupType());
                        thumbnailItems.add(vrItem);
                    } else {
                        PhotoItem photoItem = new PhotoItem(item.getPicUrl());
                        photoItem.setGroupType(groupInfo.getRootGroupType());
                        thumbnailItems.add(photoItem);
                    }
                }
                // Groups with the same root type merge into the first one found, whose item list
                // grows with the later group's items. This changes that GroupInfo object in place;
                // the grid itself still lists each group separately.
                GroupInfo findGroup = findGroup(tabGroups, groupInfo.getRootGroupType());
                if (findGroup == null) {
                    tabGroups.add(groupInfo);
                } else {
                    findGroup.getGroupItems().addAll(groupInfo.getGroupItems());
                }
            }
            adapter.setData(thumbnailItems);
        }

        // Tabs appear only when there are at least two distinct root types; each label is the root
        // type followed by the group size in full-width brackets.
        if (tabGroups.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            for (GroupInfo groupInfo : tabGroups) {
                tabLayout.addTab(tabLayout.newTab().setText(groupInfo.getRootGroupType() + "（" + groupInfo.getGroupSize() + "）"));
            }
            // tabClicked is set before scrolling so that the onScrolled call this scroll triggers
            // does not re-select a tab. Offset 0 puts the group's heading row at the top of the
            // list.
            tabLayout.setOnTabClickListener(position -> {
                tabClicked = true;
                currentTab = position;
                GridLayoutManager layoutManager = ((GridLayoutManager) thumbnailList.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(getThumbnailPosition(position), 0);

                reportTabClick(position);
            });
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // The scroll listener is added even when the tabs are hidden.
        thumbnailList.addOnScrollListener(scrollListener);
        // The bundle data is stored in the adapter's extras under "bundle_data" for the view
        // holders to use.
        adapter.putExtra("bundle_data", bundleData);
        initSubscribeView();
    }

    private void initSubscribeView() {
        // The view is hidden when the intent asks for it or when there is no bundleData.
        // Everything below dereferences bundleData, so the early return is required.
        if (getIntent().getBooleanExtra("hide_subscribe_view", false)
            || bundleData == null) {
            subscribeView.setVisibility(View.GONE);
            return;
        } else {
            subscribeView.setVisibility(View.VISIBLE);
        }

        // The realtor info area is hidden at the end of this method through PositionUtils.post.
        final View detailsView = subscribeView.findViewById(com.f100.android.R.id.re_realtior_info);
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
        // Each call returns the current paused flag, so the subscribe view sees whether the
        // activity is paused.
        subscribeView.setOnPauseListener(() -> paused);
        subscribeView.setSubmitCallback(new DialogDismissListener() {
            @Override
            public void onDialogDismiss(int i, int i1) {
            }
        });
        // The call-confirm picker is used only when app settings enable it and houseType is 1. One
        // CallConfirmPicker is created on first use and reused afterwards.
        if (AppData.getInstance().getAppSettings().showCallConfirmDialog()
                && 1 == bundleData.houseType) {
            subscribeView.setPhoneCallInterceptor(resultListener -> {
                if (phoneDialog == null) {
                    phoneDialog = new CallConfirmPicker();
                }
                // On confirm, the choices go to resultListener if there is one, and a popup_click
                // report is posted; a null price or house-model option is reported as "be_null".
                phoneDialog.showPicker(HousePhotoAlbumActivity.this,
                        (useCallForward, priceOption, houseModelOptions) -> {
                            if (resultListener != null) {
                                resultListener.onResult(useCallForward,
                                        priceOption, houseModelOptions);
                            }
                            PositionUtils.post(() -> Report.create("popup_click")
                                    .pageType(bundleData.pageType)
                                    .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                    .enterFrom("detail_button")
                                    .elementFrom(bundleData.elementFrom)
                                    .logPd(bundleData.logPb)
                                    .groupId(bundleData.groupId)
                                    .put("popup_name", "电话线索验证弹窗")
                                    .put("price_type",
                                            priceOption == null ? "be_null" : priceOption.getText())
                                    .put("house_model_type",
                                            houseModelOptions == null ? "be_null" : houseModelOptions
                                                    .getText())
                                    .put("click_position", "confirm")
                                    .send());
                        });
                // A popup_show report is posted each time the interceptor shows the picker.
                PositionUtils
                        .post(() -> Report.create("popup_show")
                                .pageType(bundleData.pageType)
                                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                                .enterFrom("detail_button")
                                .elementFrom(bundleData.elementFrom)
                                .logPd(bundleData.logPb)
                                .groupId(bundleData.groupId)
                                .put("popup_name", "电话线索验证弹窗").send());
            });
        }
        if (subscribeView != null) {
            // The realtor-tap callback is empty; an IM tap reports click_im with the realtor id,
            // log data and login state, then returns null.
            subscribeView.setRealtorClickListener(new SubscribeView.RealtorClickListener() {
                @Override
                public void onRealtorClick(SubscribeView relatedView, Contact contact) {
                }

                @Override
                public String onRealtorItemClick(SubscribeView view, Contact contact, String communityId) {
                    Report.create("click_im")
                        .pageType(bundleData.pageType)
                        .cardType(bundleData.cardType)
                        .put("item_id", subscribeView.getItemId())
                        .enterFrom(bundleData.enterFrom)
                        .elementFrom(bundleData.elementFrom)
                        .logPd(bundleData.logPb)
                        .rank(String.valueOf(bundleData.rank))
                        .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                        .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                        .put("is_login", AccountHelper.getInstance().isLogin() ? "1" : "0")
                        .put("realtor_id", contact.getRealtorId())
                        .put("realtor_rank", "0")
                        .put("realtor_position", "im_button")
                        .realtorLogPb(contact.getRealtorLogPb())
                        .associateInfo(AssociateInfoUtils.getReportInfo(contact.getAssociateInfo()))
                        .send();
                    return null;
                }
            });
        }

        // The Contact is built from bundleData fields and handed to the subscribe view through
        // setData below.
        final Contact contact = new Contact();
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
        contact.setAssociateInfo(bundleData.getAssociateInfo());
        contact.setEnablePhone(bundleData.isEnablePhone);


        subscribeView.setElementFrom(bundleData.elementFrom);
        subscribeView.setData(contact);

        // The clue enter-from values depend on the page type, and rent pages use different values
        // for phone and form clues. Neighborhood pages keep the view but make it INVISIBLE; any
        // other page type leaves both values unset.
        switch (bundleData.pageType) {
            case "old_detail":
                subscribeView.setClueTelEnterFrom("app_oldhouse_picview");
                subscribeView.setClueFormEnterFrom("app_oldhouse_picview");
                break;
            case "new_detail":
                subscribeView.setClueTelEnterFrom("app_newhouse_detail");
                subscribeView.setClueFormEnterFrom("app_newhouse_detail");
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

        // A lead impression is reported only when there is a chat URL or chat button text.
        if (!TextUtils.isEmpty(bundleData.chatOpenUrl) || !TextUtils.isEmpty(bundleData.chatButtonText)) {
            subscribeView.reportLeadShow(contact);
        }
        // The hiding of the realtor info area is handed to PositionUtils.post instead of being
        // done inline, after setData has run.
        PositionUtils.post(() -> detailsView.setVisibility(View.GONE));
    }

    /**
     * Linear search by root type that returns the first match, or null when there is none;
     * groupType must not be null.
     */
    private GroupInfo findGroup(ArrayList<GroupInfo> groups, String groupType) {
        for (GroupInfo info : groups) {
            if (groupType.equals(info.getRootGroupType())) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected int getLayout() {
        return com.f100.android.R.layout.house_photo_album_activity_layout;
    }

    /**
     * Returns the index of the first item whose type matches the tab's root type; because initData
     * adds each heading before its pictures, that item is a heading. For example, with group A at
     * positions 0 to 3 and B's heading at 4, tab 1 maps to 4. It falls back to 0 when there is no
     * match.
     */
    private int getThumbnailPosition(int groupPosition) {
        for (int i = 0; i < thumbnailItems.size(); i++) {
            if (thumbnailItems.get(i).getGroupType().equals(tabGroups.get(groupPosition).getRootGroupType())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reports a click_tab event whose tab_name is the tapped tab's root group type.
     */
    private void reportTabClick(int position) {
        Report.create("click_tab")
                .pageType(pageType)
                .elementType(elementType)
                .originFrom(ReportGlobalData.getInstance().getOriginFrom())
                .originSearchId(ReportGlobalData.getInstance().getOriginSearchId())
                .put("tab_name", tabGroups.get(position).getRootGroupType())
                .logPd(logPb)
                .send();
    }
}
