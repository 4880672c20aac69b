/*
 * Shows a single row of tappable neighborhood category tiles, each inflated from one item layout
 * with a rounded light background. Every constructor adds the same six tiles in the same order and
 * keeps the street view and medical tiles, so setData can switch which one is shown from the
 * panorama flag. A tap goes through TapListener to one of two lambdas. Each lambda sends tracking
 * reports built from DataCenter values and then routes to a map detail page or a panorama page
 * using the stored neighborhood's coordinates. onMeasure sizes every visible tile as a square so
 * that five fill the width, and onLayout places them left to right.
 */
package com.f100.main.detail.v3.neighbor.holders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.f100.android.R
import com.f100.im.rtc.util.ViewFadeHelper
import com.f100.main.detail.model.neighbor.NeighborhoodInfo
import com.ss.android.common.util.DataCenter
import com.ss.android.common.util.report.Report
import com.ss.android.uilib.UIUtils
import com.ss.android.util.ClickListenerAdapter
import java.io.Serializable

class NBTopAroundView : ViewGroup {
    /**
     * Kotlin runs the property initializers before this body, so itemSpacing and both tap lambdas
     * are already set here. Children are added in this order, which is also their left-to-right
     * order in onLayout.
     */
    constructor(context: Context?) : super(context) {
        addAroundItem(R.drawable.around_map, "地图", mapTapAction)
        panoramaView = addAroundItem(R.drawable.around_pano, "街景", panoramaTapAction)
        addAroundItem(R.drawable.around_edu, "教育", mapTapAction)
        addAroundItem(R.drawable.around_traffic, "交通", mapTapAction)
        addAroundItem(R.drawable.around_entertainment, "生活", mapTapAction)
        hospitalView = addAroundItem(R.drawable.around_hospital, "医疗", mapTapAction)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addAroundItem(R.drawable.around_map, "地图", mapTapAction)
        panoramaView = addAroundItem(R.drawable.around_pano, "街景", panoramaTapAction)
        addAroundItem(R.drawable.around_edu, "教育", mapTapAction)
        addAroundItem(R.drawable.around_traffic, "交通", mapTapAction)
        addAroundItem(R.drawable.around_entertainment, "生活", mapTapAction)
        hospitalView = addAroundItem(R.drawable.around_hospital, "医疗", mapTapAction)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addAroundItem(R.drawable.around_map, "地图", mapTapAction)
        panoramaView = addAroundItem(R.drawable.around_pano, "街景", panoramaTapAction)
        addAroundItem(R.drawable.around_edu, "教育", mapTapAction)
        addAroundItem(R.drawable.around_traffic, "交通", mapTapAction)
        addAroundItem(R.drawable.around_entertainment, "生活", mapTapAction)
        hospitalView = addAroundItem(R.drawable.around_hospital, "医疗", mapTapAction)
    }

    /**
     * The tap lambdas and route builders read this when a tap happens, so a tap before setData
     * sends null ids and coordinates.
     */
    var neighborhoodInfo: NeighborhoodInfo? = null
    /**
     * This is the gap of 9dp, in pixels, used both in the width arithmetic of onMeasure and in the
     * x step of onLayout.
     */
    private val itemSpacing = UIUtils.dip2Pixel(context,9f)

    /**
     * Maps each tile title to the English value sent as click_position and element_from. A title
     * missing from this map would give null.
     */
    private val categoryNames = mutableMapOf(
        "地图" to "map",
        "教育" to "education",
        "生活" to "life",
        "交通" to "traffic",
        "医疗" to "hospital",
        "街景" to "panorama"
    )

    /**
     * Receives the tile title from TapListener. It sends click_options, opens the map with the raw
     * title as its category, and then sends enter_map. For example, tapping the education tile
     * reports "education" but passes the title itself to openMapDetail.
     */
    private val mapTapAction: (String) -> Unit = {
        Report.create("click_options")
            .pageType(DataCenter.of(context).getString("page_type"))
            .clickPosition(categoryNames[it])
            .eventTrackingId("113182")
            .send()

        openMapDetail(it)

        Report.create("enter_map")
            .groupId(neighborhoodInfo?.id)
            .originFrom(DataCenter.of(context).getString("origin_from"))
            .enterFrom(DataCenter.of(context).getString("page_type"))
            .elementFrom(categoryNames[it])
            .pageType("map_detail")
            .logPd(DataCenter.of(context).getString("log_pb"))
            .send()
    }
    /**
     * Unlike the map action, this passes the English name, "panorama", as element_from.
     */
    private val panoramaTapAction: (String) -> Unit = {
        Report.create("click_options")
            .pageType(DataCenter.of(context).getString("page_type"))
            .clickPosition(categoryNames[it])
            .eventTrackingId("113184")
            .send()

        openPanorama(categoryNames[it])
    }
    /**
     * Set by the constructors to the street view and medical tiles, so that setData can show one
     * and hide the other.
     */
    private var panoramaView: View? = null
    private var hospitalView: View? = null

    fun openPanorama(category: String?) {
        SmartRouter.buildRoute(context, "//mapplugin/pano_detail")
            .withParam("gaode_lat", neighborhoodInfo?.neighborInfo?.gaodeLat)
            .withParam("gaode_lng", neighborhoodInfo?.neighborInfo?.gaodeLng)
            .withParam("enter_from", DataCenter.of(context).getString("page_type"))
            .withParam("element_from", category)
            .open()
    }

    /**
     * Coordinates, address and id come from neighborhoodInfo at call time. element_from is always
     * added, even when category is null.
     */
    fun openMapDetail(category: String?) {
        val route = SmartRouter.buildRoute(context, "//mapplugin/location/detail")
            .withParam("KEY_LATITUDE", neighborhoodInfo?.neighborInfo?.gaodeLat)
            .withParam("KEY_LONGITUDE", neighborhoodInfo?.neighborInfo?.gaodeLng)
            .withParam("KEY_ADDRESS", neighborhoodInfo?.neighborInfo?.name)
            .withParam("INDEX", 0)
            .withParam("HOUSE_ID", neighborhoodInfo?.id)
            .withParam("ENTER_FROM", DataCenter.of(context).getString("enter_from"))
            .withParam("CARD_TYPE", "left_pic")
            .withParam("KEY_LOG_PB", DataCenter.of(context).getString("log_pb"))
            .withParam("element_from", category)
            .withParam("KEY_IS_PANORAMA", neighborhoodInfo?.neighborInfo?.isPanorama as Serializable?)

        // A null or empty category adds no KEY_CATEGORY_NAME parameter.
        if(!TextUtils.isEmpty(category)){
            route.withParam("KEY_CATEGORY_NAME", category)
        }

        route.open()
    }

    /**
     * Keeps info for later taps and swaps the visible tile.
     */
    fun setData(info:NeighborhoodInfo){
        neighborhoodInfo = info
        // A true value shows panorama and hides hospital; a false or null flag does the
        // reverse.
        if(info.neighborInfo?.isPanorama == true){
            panoramaView?.let { ViewFadeHelper.show(it) }
            hospitalView?.let { ViewFadeHelper.hide(it) }
        } else {
            panoramaView?.let { ViewFadeHelper.hide(it) }
            hospitalView?.let { ViewFadeHelper.show(it) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        // When the width is not exact, View's default sizing gives the spec size under AT_MOST, or
        // the suggested minimum under UNSPECIFIED.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            width = measuredWidth
        }
        // Five square items per row, separated by itemSpacing
        val height =  (width - paddingLeft - paddingRight - itemSpacing * 4) / 5
        // Each visible child is forced to an exact square, whatever its own layout params say.
        // GONE children are skipped and keep their old measurements.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child == null || child.visibility == View.GONE) {
                continue
            }
            child.measure(
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        // The height spec passed in is not used. The final height is the tile size plus the
        // vertical padding.
        setMeasuredDimension(width, height + paddingTop + paddingBottom)
    }

    private fun addAroundItem(resId: Int, text: String, listener: (String) -> Unit): View? {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with a null parent drops the layout root's params. addView then supplies
        // defaults, which onMeasure overrides anyway.
        val itemView: View? = layoutInflater.inflate(R.layout.nb_top_arround_holder_item_lay, null)
        val icon = itemView?.findViewById<ImageView>(R.id.icon_view)
        val titleView = itemView?.findViewById<TextView>(R.id.name_view)
        addView(itemView)
        val shape = GradientDrawable()
        // Each tile gets its own GradientDrawable with a 10dp corner radius, so no drawable state
        // is shared between tiles.
        shape.cornerRadius = UIUtils.dip2Px(context, 10f).toFloat()
        shape.setColor(Color.parseColor("#fafafa"))
        itemView?.background = shape
        UIUtils.setText(titleView, text)
        icon?.setImageResource(resId)
        // The listener captures the title text, which is what the tap lambdas receive.
        itemView?.setOnClickListener(TapListener(listener, text))
        return itemView
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count == 0) return
        var startX = paddingLeft
        var startY = paddingTop
        for (i in 0 until count) {
            val child = getChildAt(i)

            if (child == null || child.visibility == View.GONE) {
                continue
            }
            // All tiles share paddingTop in a single row. Each x advances by the tile width plus
            // itemSpacing, so with size 194 and spacing 27 the tiles start at 0, 221, 442, 663 and
            // 884.
            child.layout(startX, startY, startX + child.measuredWidth, startY + child.measuredHeight)
            startX += child.measuredWidth + itemSpacing
        }
    }

    /**
     * Calls the stored lambda with the tile name. A null listener makes the click do nothing.
     */
    class TapListener(val listener: ((String) -> Unit)?, val name: String) : ClickListenerAdapter() {
        override fun doClick(view: View?) {
            listener?.let { it(name) }
        }
    }
}
