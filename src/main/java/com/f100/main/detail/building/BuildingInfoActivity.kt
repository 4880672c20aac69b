/*
 * Shows the building details of one house: a blank view while loading or on error, then either a
 * picture banner with buildings grouped by sale status or a plain building list, a floor-plan list
 * for the chosen building, and a contact bar at the bottom. initData reads the house id, report
 * bundle, preselected building id and agency list from the intent extras that launch writes, and
 * initActions then asks the presenter to load. Loaded results are shown through the
 * BuildingDetailView overrides such as showBanners and showContact. The banner and the building
 * list keep each other in step and both feed the shared floorPlanView when the selection changes.
 * Selections, clicks, page stays and visible sub views are sent as analytics events built from
 * reportBundle.
 */
package com.f100.main.detail.building

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.article.baseapp.app.SSMvpActivity
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.common.utility.Lists
import com.bytedance.frameworks.base.mvp.MvpPresenter
import com.f100.android.R
import com.f100.associate.AssociateInfoUtils
import com.f100.house_service.HouseReportBundle
import com.f100.main.common.AgencyInfo
import com.f100.main.common.Contact
import com.f100.main.detail.DetailHeaderView
import com.f100.main.detail.SubViewListProvider
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.model.neew.BuildingDetailInfo
import com.f100.main.detail.v2.DetailRemoteRepository
import com.f100.main.detail.v2.floorplan.FloorPlanDetailActivity
import com.f100.main.detail.viewhelper.SubscribeView
import com.f100.main.detail.viewhelper.SubscribeView2
import com.f100.main.detail.customview.neew.CallConfirmPicker
import com.f100.main.search.config.model.Option
import com.ss.android.account.SpipeData
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.model.house.ImageItemBean
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem
import com.ss.android.article.base.utils.PhoneCallHelper
import com.ss.android.common.util.ImmersedStatusBarHelper
import com.ss.android.common.util.report.Report
import com.ss.android.common.util.report.ReportGlobalData
import com.ss.android.common.view.IDetailSubView
import com.ss.android.uilib.F100NestedScrollView
import com.ss.android.uilib.UIBlankView
import com.ss.android.uilib.UIUtils
import com.ss.android.uilib.navigation.UINavigationBar
import com.ss.android.util.CollectionUtils
import com.ss.android.util.PositionUtils

class BuildingInfoActivity : SSMvpActivity<BuildingDetailPresenter>(), BuildingDetailView {

    private var bannerContainer: LinearLayout? = null
    private var navigationBar: UINavigationBar? = null
    private var scrollView: F100NestedScrollView? = null
    private var headerView: DetailHeaderView? = null
    private var blankView: UIBlankView? = null
    private var subscribeView: SubscribeView2? = null
    /**
     * Building to preselect, parsed from the string extra under buildingIdKey; stays null when
     * launch got no id, and then the first building of the default status, or index 0 in the plain
     * list, is chosen.
     */
    private var selectedBuildingId: Long? = null
    private var buildingInfo: BuildingDetailInfo? = null
    /**
     * Wall-clock time of the last onResume; onPause subtracts it to get the stay time.
     */
    private var resumeTime: Long = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Stays -1 until initData reads KEY_HOUSE_ID, and loadDetail and every report use it, so
     * initData must run before initActions.
     */
    protected var houseId: Long = -1
    protected var subscribed: Boolean = false
    /**
     * Filled once from the intent in initData and handed to the contact bar and to each floor-plan
     * detail launch.
     */
    private val agencyList: ArrayList<AgencyInfo> = ArrayList()
    /**
     * Non-null once initData has run, either taken from the intent or built from separate extras;
     * every analytics event on this screen reads from it.
     */
    private var reportBundle: HouseReportBundle? = null

    private val reportedItems = HashMap<String, Boolean>()
    /**
     * Created by the first showFloorPlan call; after that, selection listeners only swap its data.
     */
    protected var floorPlanView: BuildingRelatedFloorPanView? = null
    /**
     * Created on the first phone-call interception and reused for later ones.
     */
    var callConfirmDialog: CallConfirmPicker? = null
    /**
     * True between onPause and the next onResume or onRestart; the contact bar reads it through
     * the pause listener set in showContact.
     */
    private var paused = false
    /**
     * Only created when the FPS monitoring switch is on at construction; when null, scroll tracing
     * is skipped.
     */
    var fpsTrace: FpsTracer? = if (MonitorToutiao.getFpsSwitchStatus()) FpsTracer("floor_plan_detail") else null

    override fun getImmersedStatusBarConfig(): ImmersedStatusBarHelper.ImmersedStatusBarConfig {
        return ImmersedStatusBarHelper.ImmersedStatusBarConfig().setIsFullscreen(true).setIsUseLightStatusBar(true)
    }

    override fun getContentViewLayoutId(): Int = R.layout.activity_layout_building_info

    override fun bindViews() {
        navigationBar = findViewById(R.id.nav_bar)
        headerView = findViewById(R.id.scroll_root_view)
        scrollView = findViewById(com.f100.housedetail.R.id.scroll_view)
        blankView = findViewById(com.f100.housedetail.R.id.blank_view)
        subscribeView = findViewById(com.f100.housedetail.R.id.subscribe_view)
        bannerContainer = findViewById(R.id.building_top_pic_banner_container)
    }

    override fun initActions() {
        // Uses houseId and reportBundle, so initData must already have filled them; starts the
        // load and then sends the page-enter event.
        presenter.loadDetail(houseId)

        Report.create("go_detail").pageType(this.reportBundle?.pageType)
                .originFrom(ReportGlobalData.getInstance().originFrom)
                .enterFrom(this.reportBundle?.enterFrom)
                .elementFrom(this.reportBundle?.elementFrom)
                .logPd(this.reportBundle?.logPb)
                .groupId(this.reportBundle?.houseId)
                .eventTrackingId("70950")
                .send()
    }

    override fun initViews() {
        navigationBar?.run {
            setImmersiveMode(true)
            setBottomLineVisible(false)
            setTitle("楼栋信息")
        }

        blankView?.setOnPageClickListener(object : UIBlankView.OnPageClickListener {
            // A tap on the blank view retries the same load for the same house.
            override fun onPageClick() {
                presenter.loadDetail(houseId)
            }
        })

        scrollView?.run {
            setVerticalScrollBarEnabled(false)
            setOnOverScrollListener(object : F100NestedScrollView.OnOverScrollListener {
                override fun onScrollStateChanged(view: F100NestedScrollView?, scrolled: Int) {
                    // A nonzero scroll state starts frame-rate tracing and zero stops it, so only
                    // active scrolling is measured.
                    if (scrolled != 0) {
                        if (fpsTrace != null) {
                            fpsTrace?.start()
                        }
                    } else {
                        if (fpsTrace != null) {
                            fpsTrace?.stop()
                        }
                    }
                    // Once scrolling settles, the sub views now on screen are reported.
                    if (scrolled == 0) {
                        reportVisibleSubViews()
                    }
                }

                override fun onOverScroll(view: F100NestedScrollView?, topOver: Boolean, topOffset: Int, bottomOff: Int, deltaTop: Int, deltaBottom: Int) {
                }
            })
        }
        headerView?.run {
            // Layout changes, such as sub views being added after loading, can bring views on
            // screen without any scroll, so each global layout also re-runs the visibility report.
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    reportVisibleSubViews()
                }
            })
        }
    }

    /**
     * Builds a new bundle on each call from reportBundle plus the current global origin values;
     * rank goes through toString, so a null bundle would give the text "null", and houseId here is
     * the field's value as text.
     */
    private fun buildReportBundle(): HouseReportBundle {
        val pageType = reportBundle?.pageType
        val logPb = reportBundle?.logPb
        val originFrom = ReportGlobalData.getInstance().originFrom
        val originSearchId = ReportGlobalData.getInstance().originSearchId
        val cardType = reportBundle?.cardType
        val enterFrom = reportBundle?.enterFrom
        val elementFrom = reportBundle?.elementFrom
        val rank = reportBundle?.rank.toString()
        val houseId = houseId.toString()
        return HouseReportBundle(pageType, logPb, originFrom, originSearchId, cardType, enterFrom, elementFrom, rank, houseId)
    }

    fun reportVisibleSubViews() {
        headerView?.run {
            // When the header or its sub view list is null, nothing is reported.
            val subViews = subViewList ?: return
            for (subView in subViews) {
                reportVisibleSubView(subView)
            }
        }
    }

    /**
     * A SubViewListProvider is always treated as shown: each child is checked first, then the
     * provider itself is reported, and false is returned. A leaf counts as shown only when
     * getLocalVisibleRect finds some part of it inside the visible area, and then true is
     * returned. The shown callers ignore the result.
     */
    private fun reportVisibleSubView(subView: IDetailSubView): Boolean {
        if (subView is SubViewListProvider) {
            for (childView in subView.subViewList ?: return false) {
                reportVisibleSubView(childView)
            }
            reportSubViewShown(subView)
            return false
        } else if (subView.view.getLocalVisibleRect(Rect())) {
            reportSubViewShown(subView)
            return true
        }
        return false
    }

    private fun reportSubViewShown(subView: IDetailSubView) {
        // Only sub views implementing HouseReportCallback receive a bundle; others are passed
        // over.
        if (subView is HouseReportCallback) {
            subView.onReportBundle(buildReportBundle())
        }
    }

    override fun initData() {
        screenHeight = UIUtils.getScreenHeight(this)
        screenWidth = UIUtils.getScreenWidth(this)

        // A missing extra leaves -1.
        houseId = intent.getLongExtra("KEY_HOUSE_ID", -1)
        reportBundle = intent.getParcelableExtra("extra_key_report_bundle")
        // Without a bundle extra, one is built from loose extras, with "be_null" for each missing
        // string.
        if (this.reportBundle == null) {
            this.reportBundle = HouseReportBundle().apply {
                pageType = "building_detail"
                houseId = this@BuildingInfoActivity.houseId.toString()
                houseType = 1.toString()
                logPb = intent.getStringExtra("log_pb") ?: "be_null"
                enterFrom = intent.getStringExtra("enter_from") ?: "be_null"
                cardType = intent.getStringExtra("card_type") ?: "be_null"
                elementFrom = intent.getStringExtra("element_from") ?: "be_null"
                // The index extra wins over rank; with only rank=3 in the intent this gives "3",
                // and with neither it gives "0".
                rank = (intent.getIntExtra("index", intent.getIntExtra("rank", 0))).toString()
            }
        }

        val buildingId = intent.getStringExtra(buildingIdKey)
        buildingId?.let {
            // The id arrives as text and is turned into a Long through getLongSafely.
            this.selectedBuildingId = PositionUtils.getLongSafely(object : PositionUtils.Supplier {
                override fun getAsLong(): Long {
                    return buildingId.toLong()
                }
            })
        }
        subscribed = intent.getBooleanExtra("KEY_SUBSCRIBE_STATUS", false)
        // Agencies are appended, not replaced, so the list holds exactly what one launch passed.
        intent.getParcelableArrayListExtra<AgencyInfo>("extra_key_agency_list")?.let {
            agencyList.addAll(it)
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        resumeTime = System.currentTimeMillis()
    }

    override fun onRestart() {
        super.onRestart()
        paused = false
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribeView?.clearOnPauseListener()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Example: resumed at 10000 ms and paused at 25000 ms gives a stay time of 15000 ms.
        val stayTime = System.currentTimeMillis() - resumeTime
        Report.create("stay_page").pageType(this.reportBundle?.pageType)
                .originFrom(ReportGlobalData.getInstance().originFrom)
                .enterFrom(this.reportBundle?.enterFrom)
                .elementFrom(this.reportBundle?.elementFrom)
                .logPd(this.reportBundle?.logPb)
                .groupId(this.reportBundle?.houseId)
                .stayTime(stayTime)
                .eventTrackingId("be_null")
                .send()
    }

    override fun showLoading() {
        // Hides the content and the contact bar behind the blank view.
        UIUtils.setViewVisibility(blankView, View.VISIBLE)
        UIUtils.setViewVisibility(subscribeView, View.GONE)
        UIUtils.setViewVisibility(scrollView, View.GONE)
        blankView?.setStatus(2)
    }

    override fun showError() {
        UIUtils.setViewVisibility(blankView, View.VISIBLE)
        UIUtils.setViewVisibility(subscribeView, View.GONE)
        UIUtils.setViewVisibility(scrollView, View.GONE)
        blankView?.setStatus(3)
    }

    override fun showEmptyState() {
        // Hides content and contact bar and sets the blank view's status, without changing the
        // blank view's visibility.
        UIUtils.setViewVisibility(scrollView, View.GONE)
        UIUtils.setViewVisibility(subscribeView, View.GONE)
        blankView?.setStatus(4)
    }

    override fun dismissLoading() {
        // Reverses showLoading: the blank view goes away and the content and contact bar come
        // back.
        blankView?.setStatus(2)
        UIUtils.setViewVisibility(blankView, View.GONE)
        UIUtils.setViewVisibility(scrollView, View.VISIBLE)
        UIUtils.setViewVisibility(subscribeView, View.VISIBLE)
    }

    override fun showBuildingDetail(buildingInfo: BuildingDetailInfo) {
        this.buildingInfo = buildingInfo
    }

    override fun showContact(contact: Contact) {
        // Configures the bottom contact bar once a contact is available.
        val subscribeView = subscribeView
        subscribeView?.findViewById<View>(com.f100.housedetail.R.id.divider)?.run {
            // The bar's divider is hidden by running a HideViewRunnable through runSafely.
            PositionUtils.runSafely(HideViewRunnable(this))
        }
        // reportBundle is non-null once initData has run, so the bar is configured in that case.
        reportBundle?.let {
            subscribeView?.run {
                setPositionButton("report_button")
                setCardType(it.cardType)
                setEnterFrom(it.enterFrom)
                setElementFrom(it.elementFrom)
                // houseType and rank are kept as text in the bundle, so they are parsed to Int
                // inside getIntSafely suppliers.
                setGroupInfo(it.houseId.toString(), PositionUtils.getIntSafely(object : PositionUtils.IntSupplier {
                    override fun getAsInt(): Int {
                        return Integer.valueOf(it.houseType)
                    }
                }))
                setLogPb(it.logPb)
                setPageType(it.pageType)
                setRank(PositionUtils.getIntSafely(object : PositionUtils.IntSupplier {
                    override fun getAsInt(): Int {
                        return Integer.valueOf(it.rank)
                    }
                }))
                setAgencyInfoList(agencyList)
                // Lets the bar ask whether this activity is currently paused.
                setOnPauseListener(object : PhoneCallHelper.ActivityPauseListener {
                    override fun isOnPause(): Boolean {
                        return paused
                    }
                })
                // The submit callback does nothing on dismiss.
                setSubmitCallback(EmptySubmitCallback())
                var appData = AppData.inst()
                //需要添加电话验证弹窗
                if (appData.getSettings().showCallConfirmDialog()) {
                    // The interceptor shows the shared confirmation picker before a call. The
                    // caller's listener gets the picker's result first; then a popup click event
                    // is sent with the chosen price range and layout text, or "be_null" for each
                    // choice left empty.
                    setPhoneCallInterceptor(object : CallConfirmPicker.PickerHost {
                        override fun setResultListener(listener: CallConfirmPicker.ResultListener?) {
                            if (callConfirmDialog == null) {
                                callConfirmDialog = CallConfirmPicker()
                            }
                            callConfirmDialog?.showPicker(this@BuildingInfoActivity, object : CallConfirmPicker.ResultListener {
                                override fun onResult(isCanceled: Boolean, priceRange: Option?, layout: Option?) {
                                    listener?.onResult(isCanceled, priceRange, layout)
                                    PositionUtils.runSafely(object : Runnable {
                                        override fun run() {
                                            Report.create("popup_click")
                                                    .pageType(it.pageType)
                                                    .originFrom(ReportGlobalData.getInstance().originFrom)
                                                    .enterFrom("detail_button")
                                                    .elementFrom(it.elementFrom)
                                                    .logPd(it.logPb)
                                                    .groupId(it.houseId)
                                                    .put("popup_name", "电话线索验证弹窗")
                                                    .put("price_type", if (priceRange == null) "be_null" else priceRange.text)
                                                    .put("house_model_type", if (layout == null) "be_null" else layout.text)
                                                    .put("click_position", "confirm")
                                                    .eventTrackingId("be_null")
                                                    .send()
                                        }
                                    })
                                }
                            })
                            // The popup show event is sent right after showPicker is called, not
                            // when the user answers.
                            PositionUtils.runSafely(object : Runnable {
                                override fun run() {
                                    Report.create("popup_show").pageType(it.pageType)
                                            .originFrom(ReportGlobalData.getInstance().originFrom)
                                            .enterFrom("detail_button")
                                            .elementFrom(it.elementFrom)
                                            .logPd(it.logPb)
                                            .groupId(it.houseId)
                                            .put("popup_name", "电话线索验证弹窗")
                                            .eventTrackingId("be_null")
                                            .send()
                                }
                            })
                        }
                    })
                }

                setRealtorClickListener(object : SubscribeView.RealtorClickListener {
                    // Tapping a realtor directly does nothing here.
                    override fun onRealtorClick(subscribeView: SubscribeView, realtor: Contact) {

                    }

                    // A realtor item tap only sends the IM click event, with login state, realtor
                    // id and associate info, and returns an empty string.
                    override fun onRealtorItemClick(subscribeView: SubscribeView, contact: Contact, pageType: String): String? {
                        Report.create("click_im").pageType(it.pageType)
                                .enterFrom(it.enterFrom)
                                .elementFrom(it.elementFrom)
                                .logPd(it.logPb)
                                .originFrom(ReportGlobalData.getInstance().originFrom)
                                .originSearchId(ReportGlobalData.getInstance().originSearchId)
                                .put("is_login", if (SpipeData.instance().isLogin()) "1" else "0")
                                .put("realtor_id", contact.realtorId)
                                .realtorLogPb(contact.realtorLogPb)
                                .put("realtor_position", "detail_button")
                                .associateInfo(AssociateInfoUtils.toReportInfo(contact.associateInfo))
                                .eventTrackingId("70953")
                                .send()
                        return ""
                    }
                })
                // Data is set after every report field and listener, then the lead-show report
                // runs for this contact.
                setData(contact)
                reportLeadShow(contact)
            }
        }
    }

    override fun showBanners(buildings: List<BuildingDetailInfo.BuildingItemInfo>, bannerImage: ImageItemBean?) {
        // The banner layout needs an image with a non-empty url and positive width and height,
        // which is also why url!! is reached only with a url present; any miss falls back to the
        // plain building list.
        if (bannerImage != null && !TextUtils.isEmpty(bannerImage.url) && bannerImage.width > 0 && bannerImage.height > 0) {
            //show banner
            showSaleStatusSelector(groupBySaleStatus(buildings), bannerImage.url!!, bannerImage.width, bannerImage.height)
        } else {
            //传统逻辑 直接展示楼栋列表
            showBuildingSelector(buildings)
        }
    }

    /**
     * Builds the presenter with a new DetailRemoteRepository.
     */
    override fun createPresenter(context: Context): MvpPresenter<*> = createBuildingPresenter(context)

    protected fun createBuildingPresenter(context: Context): BuildingDetailPresenter {
        return BuildingDetailPresenter(context, DetailRemoteRepository())
    }

    /**
     * Picks a sale status and a building, then builds the banner and the building list below it.
     * Example: A is on sale and B is sold out, and selectedBuildingId is B's id; the non-empty
     * statuses are the on-sale and sold-out labels, the default is the on-sale one, B is found in
     * the sold-out group, so that group is listed with B selected and the banner shows the
     * sold-out status.
     */
    private fun showSaleStatusSelector(listMap: Map<String, List<BuildingDetailInfo.BuildingItemInfo>>, url: String, width: Int, height: Int) {
        ////默认应该选中哪个状态 默认选中的楼号
        var defaultStatus: String? = null
        var selectedBuildings: List<BuildingDetailInfo.BuildingItemInfo>? = null
        var selectedBuilding: BuildingDetailInfo.BuildingItemInfo? = null

        // Statuses come in map order, so the first non-empty group becomes the default.
        val availableStatusList = listNonEmptyStatuses(listMap)
        defaultStatus = pickDefaultSaleStatus(availableStatusList)
        if (selectedBuildingId == null) {
            selectedBuildings = listMap[defaultStatus]
            selectedBuilding = selectedBuildings?.getOrNull(0)
        } else {
            // The break only ends the inner loop, so if the same building id sits in several
            // groups, the last group that holds it wins.
            for (plist in listMap) {
                for (buildingInfo in plist.value) {
                    if (selectedBuildingId == buildingInfo.buildingId) {
                        selectedBuildings = plist.value
                        selectedBuilding = buildingInfo
                        break
                    }
                }
            }
            // An id matching no grouped building falls back to the first building of the default
            // status.
            if (selectedBuilding == null) {
                selectedBuildings = listMap[defaultStatus]
                selectedBuilding = selectedBuildings?.getOrNull(0)
            } else {
                defaultStatus = selectedBuilding.saleStatus?.content
            }
        }

        // With no grouped buildings at all, the default status still gets a value, but its list is
        // empty, so nothing is added: no banner, no list and no floor plans.
        if (TextUtils.isEmpty(defaultStatus) || CollectionUtils.isEmpty(selectedBuildings) || selectedBuilding == null) {
            return
        }
        //上半部分 banner设置数据
        val bannerView = BuildingPictureBannerView(this)
        // The banner goes into the separate top container, while the list and floor plans go into
        // headerView as sub views.
        bannerContainer?.addView(bannerView)

        //下半部分 楼栋列表
        val buildingListView = BuildingInfoBannerSubView(this)
        addSubView(buildingListView)
        bannerView.setBanners(listMap, url, width, height)
        bannerView.centerEnable = true
        bannerView.showSaleStatus(defaultStatus!!, selectedBuilding)
        bannerView.onItemSelectedListener = (object : BuildingPictureBannerView.ItemSelectedListener {
            // A banner selection reports the click, then reloads the list with that status's
            // buildings and shows the floor plans of the chosen building.
            override fun onItemSelected(saleStatus: String, selectedBuilding: BuildingDetailInfo.BuildingItemInfo, allBuildings: List<BuildingDetailInfo.BuildingItemInfo>) {
                //上报
                Report.create("click_options").originFrom(ReportGlobalData.getInstance().originFrom).pageType(reportBundle?.pageType)
                        .enterFrom(reportBundle?.enterFrom)
                        .elementFrom(reportBundle?.elementFrom)
                        .elementType("building")
                        .logPd(reportBundle?.logPb)
                        .clickPosition(saleStatus)
                        .originSearchId(ReportGlobalData.getInstance().originSearchId)
                        .send()

                // indexOf gives -1 when the building is not in the list, and coerceAtLeast turns
                // that into 0, the first row.
                val defaultSelectedIndex = allBuildings.indexOf(selectedBuilding).coerceAtLeast(0)
                buildingListView.showBuildings(allBuildings, defaultSelectedIndex)
                floorPlanView?.setData(selectedBuilding.relatedFloorPan)
            }

            override fun onAnchorItemSelected(saleStatus: String, selectedBuilding: BuildingDetailInfo.BuildingItemInfo) {
                // Tapping an anchor on the picture only scrolls the existing list to that
                // building, without reloading it.
                buildingListView.scrollToBuilding(selectedBuilding)
                //上报
                Report.create("click_options").originFrom(ReportGlobalData.getInstance().originFrom).pageType(reportBundle?.pageType)
                        .enterFrom(reportBundle?.enterFrom)
                        .elementFrom(reportBundle?.elementFrom)
                        .elementType("building")
                        .logPd(reportBundle?.logPb)
                        .clickPosition("图片tag")
                        .originSearchId(ReportGlobalData.getInstance().originSearchId)
                        .send()
            }
        })

        // The initial list and floor plans are filled here from the choice made above.
        val defaultSelectedIndex = selectedBuildings!!.indexOf(selectedBuilding).coerceAtLeast(0)
        buildingListView.showBuildings(selectedBuildings!!, defaultSelectedIndex)
        buildingListView.onItemSelectedListener = (object : BuildingInfoBannerSubView.OnItemSelectedListener {
            override fun onItemSelected(building: BuildingDetailInfo.BuildingItemInfo) {
                // A list selection moves the banner to the building's status when it has one, then
                // swaps the floor plans, so both views stay in step.
                if (!TextUtils.isEmpty(building.saleStatus?.content)) {
                    bannerView.showSaleStatus(building.saleStatus?.content!!, building)
                }
                floorPlanView?.setData(building.relatedFloorPan)
            }
        })
        showFloorPlan(selectedBuilding.relatedFloorPan)
    }

    /**
     * Sorts buildings into three groups by exact status label; a building with an empty status or
     * name, or any other label, is dropped. Example: statuses on sale, upcoming, empty and some
     * other label give one building in each of the first two groups.
     */
    private fun groupBySaleStatus(buildings: List<BuildingDetailInfo.BuildingItemInfo>?): Map<String, MutableList<BuildingDetailInfo.BuildingItemInfo>> {
        val res = mutableListOf<BuildingDetailInfo.BuildingItemInfo>()
        val pre = mutableListOf<BuildingDetailInfo.BuildingItemInfo>()
        val sel = mutableListOf<BuildingDetailInfo.BuildingItemInfo>()
        // mapOf keeps insertion order, so this fixes the order in which statuses are listed and
        // the default is chosen.
        val listMap = mapOf(Pair("在售", res), Pair("待售", pre), Pair("售罄", sel))
        buildings?.run {
            for (building in buildings) {
                val statusTag = building.saleStatus?.content
                if (!TextUtils.isEmpty(statusTag) && !TextUtils.isEmpty(building.name)) {
                    when (statusTag) {
                        "在售" -> res.add(building)
                        "待售" -> pre.add(building)
                        "售罄" -> sel.add(building)
                    }
                }
            }
        }
        return listMap
    }

    private fun pickDefaultSaleStatus(list: List<String>?): String {
        // With no non-empty status, the on-sale label is still returned; its group is empty then,
        // so the caller returns early.
        if (Lists.isEmpty(list)) {
            return "在售"
        } else {
            return list!![0]
        }
    }

    private fun listNonEmptyStatuses(listMap: Map<String, List<BuildingDetailInfo.BuildingItemInfo>>): MutableList<String> {
        val list = mutableListOf<String>()
        // Keeps map order; example: only the sold-out group filled gives a one-item list holding
        // the sold-out label.
        if (listMap.isNullOrEmpty()) return list
        for ((status, buildings) in listMap) {
            if (!buildings.isNullOrEmpty()) {
                list.add(status)
            }
        }
        return list
    }

    /**
     * 没有楼栋 banner信息卡片直接展示楼栋列表
     */
    private fun showBuildingSelector(buildings: List<BuildingDetailInfo.BuildingItemInfo>) {
        // Without a banner the header's top margin is set to 0.
        val layoutParams = headerView?.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.topMargin = 0
        headerView?.layoutParams = layoutParams

        val bannerSubView = BuildingInfoBannerSubView(this)
        addSubView(bannerSubView)
        var defaultSelectedIndex = 0
        // Finds the preselected building's position; with no id or no match the first building
        // stays selected, so the list must hold at least one building for the floor-plan call
        // below.
        if (selectedBuildingId != null) {
            for ((index, item) in buildings.withIndex()) {
                if (selectedBuildingId == item.buildingId) {
                    defaultSelectedIndex = index
                    break
                }
            }
        }
        bannerSubView.showBuildings(buildings, defaultSelectedIndex)
        bannerSubView.onItemSelectedListener = (object : BuildingInfoBannerSubView.OnItemSelectedListener {
            override fun onItemSelected(building: BuildingDetailInfo.BuildingItemInfo) {
                // Each selection just swaps the floor-plan data for the chosen building.
                floorPlanView?.setData(building.relatedFloorPan)
            }
        })
        //展示户型
        showFloorPlan(buildings[defaultSelectedIndex].relatedFloorPan)
    }


    fun addSubView(subView: IDetailSubView?) {
        // Null sub views are ignored; added views join headerView's sub view list that the
        // visibility reports walk.
        if (subView != null) {
            headerView?.addSubView(subView)
        }
    }


    /**
     * Creates and adds the floor-plan view only on the first call; every call sets the data and
     * replaces the click and visibility listener.
     */
    fun showFloorPlan(relatedFloorPan: BuildingDetailInfo.BuildingInfoRelatedFloorPan?): IDetailSubView? {
        if (floorPlanView == null) {
            floorPlanView = BuildingRelatedFloorPanView(this)
            addSubView(floorPlanView)
        }
        floorPlanView?.setData(relatedFloorPan)
        floorPlanView?.onItemClickListener = (object : BuildingRelatedFloorPanView.FloorPanItemClickListener {
            override fun onItemClick(item: FloorpanListItem?, itemIndex: Int) {
                var houseId = -1L
                try {
                    // An id that is missing or not a number opens the detail with -1.
                    houseId = item?.id?.toLong() ?: -1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //open floor pan detail
                FloorPlanDetailActivity.openFloorPlanDetail(this@BuildingInfoActivity, houseId, subscribed, this@BuildingInfoActivity.houseId, itemIndex, "house_model_list", "house_model", "left_pic", item?.logPb, agencyList)
                // The enter event for the floor-plan page is sent after the launch call, using
                // this page's type as its source.
                Report.create("go_detail").originFrom(ReportGlobalData.getInstance().originFrom)
                        .pageType("house_model_detail")
                        .enterFrom(reportBundle?.pageType)
                        .elementFrom("be_null")
                        .groupId(item?.id)
                        .rank(itemIndex.toString())
                        .logPd(item?.logPb)
                        .eventTrackingId("be_null")
                        .send()
            }

            override fun onItemVisible(item: FloorpanListItem?, itemIndex: Int) {
                // Each item id is reported once per floor-plan view, tracked in that view's
                // reportedItem map; items without an id are skipped.
                val itemId = item?.id ?: return
                val reported = this@BuildingInfoActivity.floorPlanView?.reportedItem?.get(itemId) ?: false
                if (!reported) {
                    this@BuildingInfoActivity.floorPlanView?.reportedItem?.put(itemId, true)
                    Report.create("house_show").originFrom(ReportGlobalData.getInstance().originFrom)
                            .pageType(reportBundle?.pageType)
                            .enterFrom(reportBundle?.enterFrom)
                            .elementFrom(reportBundle?.elementFrom)
                            .houseType("house_model")
                            .groupId(item!!.id)
                            .rank(itemIndex.toString())
                            .logPd(item.logPb)
                            .eventTrackingId("70955")
                            .send()
                }
            }
        })
        return floorPlanView
    }

    companion object {

        /**
         * Shared by launch, which writes the preselected building id, and initData, which reads
         * it.
         */
        private var buildingIdKey = "key_selected_building_id"
        var saleStatusIdKey = "key_selected_sale_status_id"

        @JvmStatic
        fun launch(context: Context, houseId: Long, buildingId: String?, reportBundle: HouseReportBundle?, subscribed: Boolean, list: ArrayList<AgencyInfo>?) {
            val intent = Intent(context, BuildingInfoActivity::class.java)
            intent.putExtra("KEY_HOUSE_ID", houseId)
            intent.putExtra("KEY_SUBSCRIBE_STATUS", subscribed)
            intent.putExtra("extra_key_report_bundle", reportBundle)
            intent.putExtra("extra_key_agency_list", list)
            // An empty building id is not put, so selectedBuildingId stays null.
            if (!TextUtils.isEmpty(buildingId)) {
                intent.putExtra(buildingIdKey, buildingId)
            }
            context.startActivity(intent)
        }

        fun getBuildingIdKey(): String {
            return buildingIdKey
        }
    }

}
