/*
 * Lays out a single row of neighborhood shortcut tiles and routes each tap to a map screen,
 * sending tracking reports along the way. setData stores the NeighborhoodInfo and adds exactly
 * five tiles, with the street-view tile taking the hospital tile's place when the neighborhood
 * supports panorama. Each tile's keyword is converted to an English token for reports. It then
 * opens either the location-detail route or the panorama route, and both build their parameters
 * from the stored info and DataCenter. The custom measure and layout code sizes each tile to a
 * square one fifth of the width and places the tiles left to right.
 */
package com.f100.main.detail.headerview.neighborhood

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.router.SmartRouter
import com.f100.android.R
import com.f100.main.detail.model.neighbor.NeighborhoodInfo
import com.ss.android.common.util.DataCenter
import com.ss.android.common.util.report.Report
import com.ss.android.common.view.IDetailSubView
import java.io.Serializable

class NeighborhoodShortcutsView protected constructor() : ViewGroup(null), IDetailSubView {

    private var neighborhoodInfo: NeighborhoodInfo? = null

    /**
     * Because this is zero, the spacing terms in measure and layout drop out.
     */
    private val itemSpacing = 0

    override fun getName() = ""

    override fun getView(): View {
        return this
    }

    override fun stop() {}

    /**
     * A tile whose itemView is null is skipped, so fewer than five children can result.
     */
    private fun addShortcutItem(item: NeighborhoodAroundItemView) {
        val itemv = item.itemView
        if (itemv != null) {
            addView(itemv)
        }
    }

    /**
     * The keyword passed here is already the English token, because the setData lambda converts
     * it.
     */
    fun openPanorama(keyword: String?) {
        SmartRouter.buildRoute(
            context,
            "//mapplugin/pano_detail"
        ).withParam("gaode_lat", neighborhoodInfo?.neighborInfo?.gaodeLat)
            .withParam("gaode_lng", neighborhoodInfo?.neighborInfo?.gaodeLng)
            .withParam("enter_from", DataCenter.of(context).getString("page_type"))
            .withParam("element_from", keyword)
            .open()
    }

    /**
     * Unlike the panorama route, this receives the raw keyword from the tile, which is passed as
     * both element_from and the category name.
     */
    fun openLocationDetail(keyword: String?) {
        SmartRouter.buildRoute(
            context,
            "//mapplugin/location/detail"
        ).withParam(
            "KEY_LATITUDE",
            neighborhoodInfo?.neighborInfo?.gaodeLat,
        ).withParam(
            "KEY_LONGITUDE",
            neighborhoodInfo?.neighborInfo?.gaodeLng,
        ).withParam(
            "KEY_ADDRESS",
            neighborhoodInfo?.neighborInfo?.name,
        ).withParam(
            "INDEX",
            0,
        ).withParam(
            "HOUSE_ID",
            neighborhoodInfo?.id,
        ).withParam(
            "ENTER_FROM",
            DataCenter.of(context).getString("enter_from"),
        ).withParam("CARD_TYPE", "left_pic")
            .withParam("KEY_LOG_PB", DataCenter.of(context).getString("log_pb"))
            .withParam("element_from", keyword)
            .withParam("KEY_IS_PANORAMA", neighborhoodInfo?.neighborInfo?.isPanorama as Serializable?)
            .apply {
                // The category parameter is added only when a keyword is present.
                if (!TextUtils.isEmpty(keyword)) {
                    withParam("KEY_CATEGORY_NAME", keyword)
                }
            }.open()
    }

    fun setData(info: NeighborhoodInfo) {
        neighborhoodInfo = info
        val isPanorama = info.neighborInfo?.isPanorama ?: false

        // Maps each tile keyword to the token used as the click position and the element source in
        // reports; a keyword missing from the map yields null.
        val keywordMap: Map<String, String> = mutableMapOf(
            "地图" to "map",
            "教育" to "education",
            "生活" to "life",
            "交通" to "traffic",
            "医疗" to "hospital",
            "街景" to "panorama"
        )

        // The click report is sent before the route opens, and the enter_map report after it.
        val openLocationDetail: (String) -> Unit = {
            Report.create("click_options").pageType(DataCenter.of(context).getString("page_type"))
                .clickPosition(keywordMap[it])
                .eventTrackingId("113182")
                .send()
            this@NeighborhoodShortcutsView.openLocationDetail(it)
            Report.create("enter_map").groupId(info.id)
                .originFrom(DataCenter.of(context).getString("origin_from"))
                .enterFrom(DataCenter.of(context).getString("page_type"))
                .elementFrom(keywordMap[it]).pageType("map_detail")
                .logPd(DataCenter.of(context).getString("log_pb"))
                .send()
        }

        val openPanorama: (String) -> Unit = {
            Report.create("click_options").pageType(DataCenter.of(context).getString("page_type"))
                .clickPosition(keywordMap[it])
                .eventTrackingId("113184")
                .send()
            this@NeighborhoodShortcutsView.openPanorama(keywordMap[it])
        }

        // The tiles are added in display order: map, street view if present, education, traffic,
        // life, and then hospital when there is no street view.
        val mapView = NeighborhoodAroundItemView(context, R.drawable.around_map, "地图")
        mapView.setOnKeywordClickListener(openLocationDetail)
        addShortcutItem(mapView)

        // the street view entry takes the hospital entry's place
        if (isPanorama) {
            val panoramaView = NeighborhoodAroundItemView(context, R.drawable.around_pano, "街景")
            panoramaView.setOnKeywordClickListener(openPanorama)
            addShortcutItem(panoramaView)
        }

        val educationView = NeighborhoodAroundItemView(context, R.drawable.around_edu, "教育")
        educationView.setOnKeywordClickListener(openLocationDetail)
        addShortcutItem(educationView)

        val trafficView = NeighborhoodAroundItemView(context, R.drawable.around_traffic, "交通")
        trafficView.setOnKeywordClickListener(openLocationDetail)
        addShortcutItem(trafficView)

        val lifeView = NeighborhoodAroundItemView(context, R.drawable.around_entertainment, "生活")
        lifeView.setOnKeywordClickListener(openLocationDetail)
        addShortcutItem(lifeView)

        if (!isPanorama) {
            val hospitalView = NeighborhoodAroundItemView(context, R.drawable.around_hospital, "医疗")
            hospitalView.setOnKeywordClickListener(openLocationDetail)
            addShortcutItem(hospitalView)
        }
    }

    /**
     * When the width spec is not exact, the width comes from the default View measure. For
     * example, at 1080 px wide with no padding, each tile is measured as a 216 × 216 px square,
     * and the row height is 216 px plus the vertical padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        if (mode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            width = measuredWidth
        }
        // five square items in one row
        val itemWidth = (width - paddingLeft - paddingRight - 4 * itemSpacing) / 5
        for (i in 0 until childCount) {
            getChildAt(i)?.measure(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(
            width,
            itemWidth + paddingTop + paddingBottom
        )
    }

    /**
     * Places the children in one unwrapped row starting from the top-left padding, each one after
     * the previous child's measured width.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        var left = paddingLeft
        var top = paddingTop
        for (i in 0 until childCount) {
            val childView = getChildAt(i) ?: continue
            childView.layout(
                left,
                top,
                left + childView.measuredWidth,
                top + childView.measuredHeight
            )
            left += childView.measuredWidth + itemSpacing
        }
    }
}
