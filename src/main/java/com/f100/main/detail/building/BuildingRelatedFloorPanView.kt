/*
 * Lists floor plans related to a building under a title inside a card, or shows an empty-state
 * view when there are none. setData rebuilds the card's rows: one FloorPanItemView per plan, each
 * wired to onItemClickListener with its list index. As a HouseReportCallback, onReportBundle walks
 * those rows and reports through onItemVisible each one with any part on screen. FloorPanContainer
 * is the padded vertical column held by the DetailCardContainer. FloorPanItemView binds one plan's
 * image, title, tags, VR marker, area and facing line, and price.
 */
package com.f100.main.detail.building

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.common.utility.Lists
import com.bytedance.depend.utility.UIUtils
import com.bytedance.depend.utility.UIUtils.setViewVisibility
import com.f100.android.R
import com.f100.house_service.HouseReportBundle
import com.f100.main.detail.headerview.DetailCardContainer
import com.f100.main.detail.headerview.SubViewDefaults
import com.f100.main.detail.headerview.secondhandhouse.DetailTextSubView
import com.f100.main.detail.helper.HouseReportCallback
import com.f100.main.detail.model.neew.BuildingDetailInfo
import com.f100.main.view.TagsLayout
import com.ss.android.article.base.feature.model.house._new.FloorpanListItem
import com.ss.android.common.view.IDetailSubView
import com.ss.android.image.glide.FImageOptions
import com.ss.android.image.glide.GlideImageLoader
import com.ss.android.uilib.PlaceholderDrawable

class BuildingRelatedFloorPanView(context: Context) : LinearLayout(context), HouseReportCallback, IDetailSubView {

    interface FloorPanItemClickListener {
        /**
         * The position is the plan's index in floorPlanItems, which is also its child index in the
         * container.
         */
        fun onItemClick(item: FloorpanListItem?, position: Int)

        fun onItemVisible(item: FloorpanListItem?, position: Int)
    }

    private var noFloorPanView: View? = null
    private var titleView: DetailTextSubView? = null
    var onItemClickListener: FloorPanItemClickListener? = null
    private var sectionView: DetailCardContainer? = null
    private var floorPanContainer: FloorPanContainer? = null
    var reportedItem: MutableMap<String, Boolean> = HashMap()

    init {
        // Vertical, so the title sits above the card.
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.building_info_related_floorpan_subview, this)
        noFloorPanView = findViewById(R.id.building_info_no_floor_pan)
        val statusBarHeight = UIUtils.getStatusBarHeight(context)
        val navigationBarHeight = UIUtils.dip2Pixel(context, 44f)
        val topSubViewHeight = UIUtils.dip2Pixel(context, 210f)
        val titleViewHeight = UIUtils.dip2Pixel(context, 20f)
        // Example at density 3 on a 2000px screen with a 72px status bar: 132 + 630 + 60 + 480 +
        // 423 + 72 = 1797, so spaceTop = 203px.
        val headerViewHeight = UIUtils.dip2Pixel(context, 20f + 100f + 20f + 20f)
        val bottomButtonHeight = UIUtils.dip2Pixel(context, 70f + 8f + 42f + 21f)

        // The empty-state view is offset by the screen height left after the fixed areas above and below it.
        val spaceTop = UIUtils.getScreenHeight(context) - statusBarHeight - navigationBarHeight - topSubViewHeight - titleViewHeight - headerViewHeight - bottomButtonHeight

        // The empty view's params must be RelativeLayout params. The cast is not a safe cast, so
        // any other non-null params type throws.
        val params = noFloorPanView?.layoutParams as RelativeLayout.LayoutParams?;
        params?.topMargin = spaceTop;

        noFloorPanView?.layoutParams = params

        // Starts with empty text; setData fills in the title.
        titleView = DetailTextSubView(context, "")
        addView(titleView?.view)

        sectionView = DetailCardContainer(context)
        floorPanContainer = FloorPanContainer(context)
        sectionView?.addSubView(floorPanContainer)
        addView(sectionView?.view)
    }

    fun setData(relatedFloorPan: BuildingDetailInfo.BuildingInfoRelatedFloorPan?) {
        // Shows the empty state if the section is null, has a blank title, or has no items.
        // Returning here keeps any earlier rows, but they stay hidden along with the card.
        if (relatedFloorPan == null || TextUtils.isEmpty(relatedFloorPan.title) || Lists.isEmpty(relatedFloorPan.floorPlanItems)) {
            setViewVisibility(noFloorPanView, View.VISIBLE)
            setViewVisibility(titleView?.view, View.GONE)
            setViewVisibility(sectionView?.view, View.GONE)
            return;
        } else {
            setViewVisibility(noFloorPanView, View.GONE)
            setViewVisibility(titleView?.view, View.VISIBLE)
            setViewVisibility(sectionView?.view, View.VISIBLE)
        }

        titleView?.text = relatedFloorPan.title
        // Clearing first means repeated setData calls do not stack up duplicate rows.
        floorPanContainer?.removeAllViews()

        relatedFloorPan.floorPlanItems?.forEachIndexed {index, item ->
            val itemView = FloorPanItemView(context)

            // The LinearLayout params match the container, which is itself a LinearLayout.
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            // Only the first row gets a 10dp top gap and hides its divider, so the dividers fall
            // between rows.
            if (index == 0) {
                params.topMargin = UIUtils.dip2Pixel(context, 10f)
                setViewVisibility(itemView.divider, View.GONE)
            }

            itemView.bindItem(item)
            // Each listener captures its own item and index.
            itemView.setOnClickListener { onItemClickListener?.onItemClick(item, index) }
            floorPanContainer?.addView(itemView, params)
        }
    }

    override fun getView(): View {
        return this
    }

    override fun getName(): String {
        return ""
    }

    override fun stop() {

    }

    override fun onReportBundle(bundle: HouseReportBundle?) {
        // With no rows there is nothing to report.
        if (floorPanContainer == null || floorPanContainer!!.childCount <= 0) {
            return;
        }

        // Reports every row with any visible part each time it is called. Nothing here stops a row
        // from being reported again.
        for (i in 0 until floorPanContainer!!.childCount) {
            val childView = floorPanContainer!!.getChildAt(i)
            // Only rows built by setData carry itemData.
            if (!(childView is FloorPanItemView)) {
                continue
            }

            val visibleRect = Rect()
            // getLocalVisibleRect returns true if any part of the row is on screen.
            if (childView.getLocalVisibleRect(visibleRect)) {
                onItemClickListener?.onItemVisible(childView.itemData, i)
            }
        }
    }

    /**
     * A vertical column with 16dp side padding. Through setCustomPadding it gives the card around
     * it 10dp of bottom padding.
     */
    class FloorPanContainer(context: Context) : LinearLayout(context), DetailCardContainer.SubViewPaddingStyle, IDetailSubView {
        private val cardPadding = UIUtils.dip2Pixel(context, 16f)
        init {
            orientation = VERTICAL
            setPadding(cardPadding, 0, cardPadding, 0)
        }

        override fun getView(): View {
            return this
        }

        override fun stop() {

        }

        override fun getName(): String {
            return ""
        }

        override fun setCustomPadding(card: View?) {
            card?.setPadding(0, 0, 0, UIUtils.dip2Pixel(context, 10f))
        }

        override fun isFullWidth(): Boolean {
            // Full width and the top divider are decided by SubViewDefaults; there is always a
            // bottom divider.
            return SubViewDefaults.shouldFullWidth(this)
        }

        override fun hasTopDivider(): Boolean {
            return SubViewDefaults.shouldHideTopDivider(this)
        }

        override fun hasBottomDivider(): Boolean {
            return true;
        }
    }

    /**
     * One floor plan row. itemData keeps the bound plan so onReportBundle can report it.
     */
    class FloorPanItemView(context: Context) : FrameLayout(context) {
        var itemData: FloorpanListItem? = null
        var imageView: ImageView? = null
        var titleView: TextView? = null
        var descView: TextView? = null
        var priceView: TextView? = null
        var tagsLayout: TagsLayout? = null
        var vrIcon: View? = null
        var divider: View? = null

        init {
            LayoutInflater.from(context).inflate(R.layout.building_info_related_floor_pan_item, this)
            imageView = findViewById(R.id.floor_plan_item_img)
            titleView = findViewById(R.id.floor_plan_item_title)
            descView = findViewById(R.id.floor_plan_desc)
            priceView = findViewById(R.id.floor_plan_price)
            tagsLayout = findViewById(R.id.floor_plan_item_tags_layout)
            tagsLayout?.setTagPadding(4)
            tagsLayout?.setTagInternalTopPadding(2)
            tagsLayout?.setTagInternalBottomPadding(2)
            // These two IDs come from the housedetail module's R class, not the app's.
            divider = findViewById(com.f100.housedetail.R.id.divider)
            vrIcon = findViewById(com.f100.housedetail.R.id.vr_icon)
        }

        fun bindItem(item: FloorpanListItem) {
            itemData = item

            if (imageView != null) {
                // The placeholder is centered without scaling; the real image is fitted inside the
                // view.
                val options = FImageOptions.Builder()
                    .setPlaceholder(PlaceholderDrawable(context))
                    .setActualScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .build()
               // Only the first image is shown.
               if (Lists.notEmpty(item.images)) {
                   GlideImageLoader.getInstance().loadImage(context, imageView, item.images[0].url, options)
               } else {
                   GlideImageLoader.getInstance().loadImage(context, imageView, "", options)
               }
            }

            titleView?.text = item.title

            // Tags are shown only when there are some and the layout was found.
            if (!Lists.isEmpty(item.tags) && tagsLayout != null) {
                setViewVisibility(tagsLayout, View.VISIBLE)
                tagsLayout?.setTags(item.tags)
            } else {
                setViewVisibility(tagsLayout, View.GONE)
            }

            if (item.hasHouseVr()) {
                setViewVisibility(vrIcon, View.VISIBLE)
            } else {
                setViewVisibility(vrIcon, View.GONE)
            }

            // Builds the area and facing line. Example: area "89" and facing "South" give "89 |
            // South"; facing alone gives "South" with no separator.
            val desc = StringBuilder()
            if (!TextUtils.isEmpty(item.squaremeter)) {
                desc.append(item.squaremeter)
            }

            if (!TextUtils.isEmpty(item.facingDirection)) {
                desc.append(if (desc.isNotEmpty()) " | ${item.facingDirection}" else item.facingDirection)
            }
            // Hidden when both parts are empty. Rows are created fresh in setData, so nothing
            // hidden here carries over to another plan.
            if (desc.isNotEmpty()) {
                UIUtils.setText(descView, desc.toString())
            } else {
                setViewVisibility(descView, View.GONE)
            }

            // The price row is hidden when there is no total price.
            if (!TextUtils.isEmpty(item.totalPrice)) {
                priceView?.text = item.totalPrice
            } else {
                setViewVisibility(priceView, View.GONE)
            }
        }
    }
}
